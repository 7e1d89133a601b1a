/*
 * Describes the bidirectional-streaming gRPC service alarm.AlarmForward and its one method,
 * Establish, which exchanges EstablishRequest and EstablishResponse messages through protobuf-lite
 * marshallers. The method descriptor and the service descriptor are each built lazily once and
 * cached in volatile statics, and building the service descriptor also builds the method
 * descriptor. Clients get one of three stubs from a Channel, and only the async stub can open an
 * Establish call. Servers subclass AlarmForwardImplBase, whose bindService wraps a MethodHandlers
 * so that incoming calls are routed back to the subclass's establish.
 */
package cn.selvalio.rlm.alarm;

import io.grpc.stub.ServerCalls;

import io.grpc.CallOptions;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;

import io.grpc.protobuf.lite.ProtoLiteUtils;

import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

public final class AlarmForwardGrpc {

  private AlarmForwardGrpc() {}

  public static final String SERVICE_NAME = "alarm.AlarmForward";

  /**
   * Volatile, so a descriptor built and published under the lock is fully visible to threads that
   * read it without the lock.
   */
  private static volatile MethodDescriptor<EstablishRequest,
      EstablishResponse> getEstablishMethod;

  public static MethodDescriptor<EstablishRequest,
      EstablishResponse> getEstablishMethod() {
    // The local copy lets the fast path read the volatile field only once when it is already set.
    MethodDescriptor<EstablishRequest, EstablishResponse> getEstablishMethod;
    if ((getEstablishMethod = AlarmForwardGrpc.getEstablishMethod) == null) {
      synchronized (AlarmForwardGrpc.class) {
        // The second check inside the lock stops two racing threads from each building and
        // publishing a descriptor.
        if ((getEstablishMethod = AlarmForwardGrpc.getEstablishMethod) == null) {
          MethodDescriptor.Builder<EstablishRequest, EstablishResponse> builder = MethodDescriptor.newBuilder();
          // Bidirectional streaming lets both sides send any number of messages on one call.
          builder.setType(MethodDescriptor.MethodType.BIDI_STREAMING);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(
              "alarm.AlarmForward", "Establish"));
          builder.setSampledToLocalTracing(true);
          // The default instances serve as prototypes, so the marshallers can parse incoming bytes
          // into these message types.
          EstablishRequest requestDefault = EstablishRequest.getDefaultInstance();
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(requestDefault));
          EstablishResponse responseDefault = EstablishResponse.getDefaultInstance();
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(responseDefault));
          // Assigns the shared field and the local together, so the caller gets the same instance
          // that was just published.
          AlarmForwardGrpc.getEstablishMethod = getEstablishMethod = builder.build();
        }
      }
    }
    return getEstablishMethod;
  }

  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked locking as getEstablishMethod and calls it, so this also
   * initializes the method descriptor.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (AlarmForwardGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          ServiceDescriptor.Builder builder = ServiceDescriptor.newBuilder(SERVICE_NAME);
          builder.addMethod(getEstablishMethod());
          serviceDescriptor = result = builder.build();
        }
      }
    }
    return result;
  }

  /**
   * Stub constructors are private, so each factory method wraps one in a StubFactory, and
   * AbstractStub.newStub calls it with default CallOptions.
   */
  public static AlarmForwardStub newStub(io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<AlarmForwardStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AlarmForwardStub>() {
        @Override
        public AlarmForwardStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
          return new AlarmForwardStub(channel, callOptions);
        }
      };
    return AlarmForwardStub.newStub(factory, channel);
  }

  public static AlarmForwardBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<AlarmForwardBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AlarmForwardBlockingStub>() {
        @Override
        public AlarmForwardBlockingStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
          return new AlarmForwardBlockingStub(channel, callOptions);
        }
      };
    return AlarmForwardBlockingStub.newStub(factory, channel);
  }

  public static AlarmForwardFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<AlarmForwardFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AlarmForwardFutureStub>() {
        @Override
        public AlarmForwardFutureStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
          return new AlarmForwardFutureStub(channel, callOptions);
        }
      };
    return AlarmForwardFutureStub.newStub(factory, channel);
  }

  /**
   * Server base class: an override of establish returns the observer that receives client messages
   * and sends replies through responseObserver.
   */
  public static abstract class AlarmForwardImplBase {

    /**
     * By default this hands the call to ServerCalls.asyncUnimplementedStreamingCall with the method descriptor. Subclasses override it
     * to handle requests.
     */
    public StreamObserver<EstablishRequest> establish(
        StreamObserver<EstablishResponse> responseObserver) {
      // If establish is not overridden, calls are answered with an UNIMPLEMENTED status.
      return ServerCalls.asyncUnimplementedStreamingCall(getEstablishMethod(), responseObserver);
    }

    /**
     * Pairs the Establish descriptor with a bidi-streaming handler that dispatches back to this
     * instance by METHODID_ESTABLISH. The result is what a server registers.
     */
    public final ServerServiceDefinition bindService() {
      ServerServiceDefinition.Builder builder = ServerServiceDefinition.builder(getServiceDescriptor());
      builder.addMethod(
            getEstablishMethod(),
            ServerCalls.asyncBidiStreamingCall(
              new MethodHandlers<EstablishRequest, EstablishResponse>(
                  this, METHODID_ESTABLISH)));
      return builder.build();
    }
  }

  public static final class AlarmForwardStub extends io.grpc.stub.AbstractAsyncStub<AlarmForwardStub> {
    private AlarmForwardStub(
        io.grpc.Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build to make copies with changed CallOptions, such as a deadline, so it
     * must return the same stub type.
     */
    @Override
    public AlarmForwardStub build(
        io.grpc.Channel channel, CallOptions callOptions) {
      return new AlarmForwardStub(channel, callOptions);
    }

    /**
     * Opens a call on this stub's channel and options. Requests go out through the returned
     * observer, and responses arrive on responseObserver.
     */
    public StreamObserver<EstablishRequest> establish(
        StreamObserver<EstablishResponse> responseObserver) {
      return ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getEstablishMethod(), getCallOptions()), responseObserver);
    }
  }

  /**
   * Declares only build, so it offers no Establish call. The future stub below does the same.
   */
  public static final class AlarmForwardBlockingStub extends io.grpc.stub.AbstractBlockingStub<AlarmForwardBlockingStub> {
    private AlarmForwardBlockingStub(
        io.grpc.Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public AlarmForwardBlockingStub build(
        io.grpc.Channel channel, CallOptions callOptions) {
      return new AlarmForwardBlockingStub(channel, callOptions);
    }
  }

  public static final class AlarmForwardFutureStub extends io.grpc.stub.AbstractFutureStub<AlarmForwardFutureStub> {
    private AlarmForwardFutureStub(
        io.grpc.Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public AlarmForwardFutureStub build(
        io.grpc.Channel channel, CallOptions callOptions) {
      return new AlarmForwardFutureStub(channel, callOptions);
    }
  }

  /**
   * The dispatch key shared by bindService and invoke; it is the only id the switch handles.
   */
  private static final int METHODID_ESTABLISH = 0;

  /**
   * Also implements the client-streaming interface, and invoke serves both, because each shape
   * takes a response observer and returns a request observer.
   */
  public static final class MethodHandlers<Req, Resp> implements
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AlarmForwardImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(AlarmForwardImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_ESTABLISH:
          // These casts are unchecked. They hold because bindService pairs this id only with the
          // Establish request and response types.
          return (StreamObserver<Req>) serviceImpl.establish(
              (StreamObserver<EstablishResponse>) responseObserver);
        default:
          // Reached only for an id with no case, which bindService never passes.
          throw new AssertionError();
      }
    }
  }

}
