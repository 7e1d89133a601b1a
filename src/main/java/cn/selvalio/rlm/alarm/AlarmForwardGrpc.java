package cn.selvalio.rlm.alarm;

import d1.y_2;

import m4.c_2;
import m4.n0_2;
import m4.y0_2;
import m4.z0_2;

import r4.b_2;

import s4.f_2;
import s4.h_2;
import s4.j_2;
import s4.l_2;

import x3.r_2;

public final class AlarmForwardGrpc {

  private AlarmForwardGrpc() {}

  public static final String SERVICE_NAME = "alarm.AlarmForward";

  /**
   * This field is volatile so that the lock-free first read in getEstablishMethod sees a fully
   * built descriptor once another thread has published it.
   */
  private static volatile n0_2<EstablishRequest,
      EstablishResponse> getEstablishMethod;

  public static n0_2<EstablishRequest,
      EstablishResponse> getEstablishMethod() {
    n0_2<EstablishRequest, EstablishResponse> getEstablishMethod;
    // Double-checked locking builds the descriptor at most once. After that, every caller gets the
    // same instance without taking the lock.
    if ((getEstablishMethod = AlarmForwardGrpc.getEstablishMethod) == null) {
      synchronized (AlarmForwardGrpc.class) {
        if ((getEstablishMethod = AlarmForwardGrpc.getEstablishMethod) == null) {
          n0_2.b_2 builder = n0_2.b();
          // Establish is bidirectional streaming: each side sends a stream of messages, so callers
          // work with observers rather than single values.
          builder.c = n0_2.d_2.BIDI_STREAMING;
          // The full method name joins the service name and the method name. The service part must
          // match SERVICE_NAME, or the descriptor registers under a different service.
          builder.d = n0_2.a(
              "alarm.AlarmForward", "Establish");
          builder.e = true;
          EstablishRequest requestDefault = EstablishRequest.getDefaultInstance();
          // Reading the shared registry makes sure the marshaller class is initialized.
          r_2 registry = b_2.a;
          builder.a = new b_2.a(requestDefault);
          EstablishResponse responseDefault = EstablishResponse.getDefaultInstance();
          builder.b = new b_2.a(responseDefault);
          // The local variable is assigned too, so this thread returns the value it just built
          // without reading the volatile field again.
          AlarmForwardGrpc.getEstablishMethod = getEstablishMethod = builder.a();
        }
      }
    }
    return getEstablishMethod;
  }

  private static volatile z0_2 serviceDescriptor;

  /**
   * This uses the same lazy, locked construction as getEstablishMethod. The descriptor lists only
   * Establish, so it must be updated whenever a method is added.
   */
  public static z0_2 getServiceDescriptor() {
    z0_2 result = serviceDescriptor;
    if (result == null) {
      synchronized (AlarmForwardGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          z0_2.b_2 builder = z0_2.a(SERVICE_NAME);
          builder.a(getEstablishMethod());
          serviceDescriptor = result = new z0_2(builder);
        }
      }
    }
    return result;
  }

  public static AlarmForwardStub newStub(m4.d_2 channel) {
    s4.d_2.a<AlarmForwardStub> factory =
      new s4.d_2.a<AlarmForwardStub>() {
        @Override
        public AlarmForwardStub a(m4.d_2 channel, c_2 callOptions) {
          return new AlarmForwardStub(channel, callOptions);
        }
      };
    // The anonymous factory lets the stub base class create copies of the stub when call options
    // change.
    return AlarmForwardStub.newStub(factory, channel);
  }

  public static AlarmForwardBlockingStub newBlockingStub(
      m4.d_2 channel) {
    s4.d_2.a<AlarmForwardBlockingStub> factory =
      new s4.d_2.a<AlarmForwardBlockingStub>() {
        @Override
        public AlarmForwardBlockingStub a(m4.d_2 channel, c_2 callOptions) {
          return new AlarmForwardBlockingStub(channel, callOptions);
        }
      };
    return AlarmForwardBlockingStub.newStub(factory, channel);
  }

  public static AlarmForwardFutureStub newFutureStub(
      m4.d_2 channel) {
    s4.d_2.a<AlarmForwardFutureStub> factory =
      new s4.d_2.a<AlarmForwardFutureStub>() {
        @Override
        public AlarmForwardFutureStub a(m4.d_2 channel, c_2 callOptions) {
          return new AlarmForwardFutureStub(channel, callOptions);
        }
      };
    return AlarmForwardFutureStub.newStub(factory, channel);
  }

  public static abstract class AlarmForwardImplBase {

    /**
     * By default this hands the call to y_2.G0 with the method descriptor. Subclasses override it
     * to handle requests.
     */
    public l_2<EstablishRequest> establish(
        l_2<EstablishResponse> responseObserver) {
      return y_2.G0(getEstablishMethod(), responseObserver);
    }

    /**
     * The method is final so every server binds Establish through MethodHandlers under
     * METHODID_ESTABLISH.
     */
    public final y0_2 bindService() {
      y0_2.b_2 builder = new y0_2.b_2(getServiceDescriptor(), null);
      builder.a(
            getEstablishMethod(),
            y_2.F0(
              new MethodHandlers(
                  this, METHODID_ESTABLISH)));
      return builder.b();
    }
  }

  public static final class AlarmForwardStub extends s4.a<AlarmForwardStub> {
    private AlarmForwardStub(
        m4.d_2 channel, c_2 callOptions) {
      super(channel, callOptions);
    }

    @Override
    public AlarmForwardStub build(
        m4.d_2 channel, c_2 callOptions) {
      return new AlarmForwardStub(channel, callOptions);
    }

    public l_2<EstablishRequest> establish(
        l_2<EstablishResponse> responseObserver) {
      return f_2.a(
          getChannel().h(getEstablishMethod(), getCallOptions()), responseObserver);
    }
  }

  /**
   * This stub exposes no calls, since Establish is streaming.
   */
  public static final class AlarmForwardBlockingStub extends s4.b_2<AlarmForwardBlockingStub> {
    private AlarmForwardBlockingStub(
        m4.d_2 channel, c_2 callOptions) {
      super(channel, callOptions);
    }

    @Override
    public AlarmForwardBlockingStub build(
        m4.d_2 channel, c_2 callOptions) {
      return new AlarmForwardBlockingStub(channel, callOptions);
    }
  }

  public static final class AlarmForwardFutureStub extends s4.c_2<AlarmForwardFutureStub> {
    private AlarmForwardFutureStub(
        m4.d_2 channel, c_2 callOptions) {
      super(channel, callOptions);
    }

    @Override
    public AlarmForwardFutureStub build(
        m4.d_2 channel, c_2 callOptions) {
      return new AlarmForwardFutureStub(channel, callOptions);
    }
  }

  /**
   * This id is passed to MethodHandlers in bindService. It must be unique per method.
   */
  private static final int METHODID_ESTABLISH = 0;

  public static final class MethodHandlers implements
      j_2,
      h_2 {
    /**
     * The constructor stores neither argument.
     */
    public MethodHandlers(AlarmForwardImplBase serviceImpl, int methodId) {
    }
  }

}
