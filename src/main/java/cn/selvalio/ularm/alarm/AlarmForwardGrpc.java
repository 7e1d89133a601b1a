/*
 * Defines the client and server wiring for one bidirectional streaming call, Establish, on the
 * gRPC service alarm.AlarmForward, which exchanges EstablishRequest and EstablishResponse
 * messages. The method and service descriptors are built lazily once, cached in volatile fields
 * under the class lock, and the service descriptor pulls in the method descriptor. Clients get
 * blocking, future or async stubs from the static factories, but only the async stub can open the
 * stream. Servers subclass AlarmForwardImplBase, and bindService registers a MethodHandlers keyed
 * by METHODID_ESTABLISH that routes each incoming call back to establish.
 */
package cn.selvalio.ularm.alarm;

import h1.y_2;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

public final class AlarmForwardGrpc {

  private AlarmForwardGrpc() {}

  public static final String SERVICE_NAME = "alarm.AlarmForward";

  /**
   * Volatile so the double-checked initialisation below publishes a fully built descriptor to
   * other threads.
   */
  private static volatile MethodDescriptor<EstablishRequest,
      EstablishResponse> getEstablishMethod;

  public static MethodDescriptor<EstablishRequest,
      EstablishResponse> getEstablishMethod() {
    // The local copy keeps the fast path to one volatile read. The second null check inside the
    // lock stops two racing threads from each building a descriptor.
    MethodDescriptor<EstablishRequest, EstablishResponse> getEstablishMethod;
    if ((getEstablishMethod = AlarmForwardGrpc.getEstablishMethod) == null) {
      synchronized (AlarmForwardGrpc.class) {
        if ((getEstablishMethod = AlarmForwardGrpc.getEstablishMethod) == null) {
          // The marshallers parse and serialise through each message's lite default instance, and
          // the full name joins service and method into "alarm.AlarmForward/Establish".
          AlarmForwardGrpc.getEstablishMethod = getEstablishMethod =
              MethodDescriptor.<EstablishRequest, EstablishResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  "alarm.AlarmForward", "Establish"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  EstablishRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  EstablishResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getEstablishMethod;
  }

  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (AlarmForwardGrpc.class) {
        if ((result = serviceDescriptor) == null) {
          // This calls getEstablishMethod, which takes the same class lock again; Java monitors
          // are reentrant, so the first call here also initialises the method descriptor without
          // deadlock.
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getEstablishMethod())
              .build();
        }
      }
    }
    return result;
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static AlarmForwardBlockingStub newBlockingStub(
      Channel channel) {
    // The factory lets the base class create the first stub; later copies with changed call
    // options come from build. This stub has no establish, because a bidirectional stream cannot
    // block.
    return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<AlarmForwardBlockingStub>() {
      @Override
      public AlarmForwardBlockingStub newStub(Channel channel, CallOptions callOptions) {
        return new AlarmForwardBlockingStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static AlarmForwardFutureStub newFutureStub(
      Channel channel) {
    // Like the blocking stub, this offers no establish, since futures cover only unary calls.
    return AbstractFutureStub.newStub(new AbstractStub.StubFactory<AlarmForwardFutureStub>() {
      @Override
      public AlarmForwardFutureStub newStub(Channel channel, CallOptions callOptions) {
        return new AlarmForwardFutureStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new async-style stub that supports all types of calls on the service
   */
  public static AlarmForwardStub newStub(Channel channel) {
    // This is the only stub kind that exposes establish.
    return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<AlarmForwardStub>() {
      @Override
      public AlarmForwardStub newStub(Channel channel, CallOptions callOptions) {
        return new AlarmForwardStub(channel, callOptions);
      }
    }, channel);
  }

  public static abstract class AlarmForwardImplBase {

    public StreamObserver<EstablishRequest> establish(
        StreamObserver<EstablishResponse> responseObserver) {
      // Subclasses override this to serve the stream; when it is not overridden, the result is
      // whatever y_2.g returns for this descriptor.
      return y_2.g(getEstablishMethod(), responseObserver);
    }

    /**
     * Being final, every binding dispatches through MethodHandlers with METHODID_ESTABLISH.
     */
    public final ServerServiceDefinition bindService() {
      return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getEstablishMethod(),
            ServerCalls.asyncBidiStreamingCall(
              new MethodHandlers<
                EstablishRequest,
                EstablishResponse>(
                  this, METHODID_ESTABLISH)))
          .build();
    }
  }

  public static final class AlarmForwardStub extends AbstractAsyncStub<AlarmForwardStub> {

    private AlarmForwardStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public AlarmForwardStub build(
        Channel channel, CallOptions callOptions) {
      return new AlarmForwardStub(channel, callOptions);
    }

    public StreamObserver<EstablishRequest> establish(
        StreamObserver<EstablishResponse> responseObserver) {
      // The caller writes requests to the returned observer while replies arrive on
      // responseObserver; this stub's call options, such as deadlines, apply to the new call.
      return ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getEstablishMethod(), getCallOptions()), responseObserver);
    }

  }

  public static final class AlarmForwardBlockingStub extends AbstractBlockingStub<AlarmForwardBlockingStub> {

    private AlarmForwardBlockingStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public AlarmForwardBlockingStub build(
        Channel channel, CallOptions callOptions) {
      return new AlarmForwardBlockingStub(channel, callOptions);
    }
  }

  public static final class AlarmForwardFutureStub extends AbstractFutureStub<AlarmForwardFutureStub> {

    private AlarmForwardFutureStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public AlarmForwardFutureStub build(
        Channel channel, CallOptions callOptions) {
      return new AlarmForwardFutureStub(channel, callOptions);
    }
  }

  /**
   * MethodHandlers.invoke switches on this id, and 0 is the only value it accepts.
   */
  private static final int METHODID_ESTABLISH = 0;

  // Routes incoming streaming calls to the service implementation by method id.
  public static final class MethodHandlers<Req, Resp> implements
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AlarmForwardImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(AlarmForwardImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
      // The constructor does not check the id, so a wrong id fails only when a call arrives, with
      // an AssertionError.
      switch (methodId) {
        case METHODID_ESTABLISH:
          // The unchecked casts hold because bindService creates handlers only with the
          // EstablishRequest and EstablishResponse types.
          return (StreamObserver<Req>) serviceImpl.establish(
              (StreamObserver<EstablishResponse>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }
}
