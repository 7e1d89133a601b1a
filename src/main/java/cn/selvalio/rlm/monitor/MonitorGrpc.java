/*
 * Describes the "metric.Monitor" RPC service with two bidirectional streaming calls, Establish and
 * EstablishV2, and gives both sides of the connection access to them. Each method descriptor is
 * built on first use and cached in a static volatile field. Clients get async, blocking or future
 * stubs from a Channel; only the async stub has call methods. A server subclasses MonitorImplBase
 * and registers the result of bindService. Incoming calls then go through MethodHandlers, which
 * picks establish or establishV2 by an integer id.
 */
package cn.selvalio.rlm.monitor;

import io.grpc.stub.ServerCalls;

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
import io.grpc.stub.StreamObserver;

import io.grpc.stub.ServerCalls.BidiStreamingMethod;
import io.grpc.stub.ServerCalls.ClientStreamingMethod;

public final class MonitorGrpc {

  private MonitorGrpc() {}

  /**
   * getServiceDescriptor registers both descriptors under this name, so it must match the service
   * part of each full method name; the descriptor builders repeat the same literal.
   */
  public static final String SERVICE_NAME = "metric.Monitor";


  /**
   * Volatile, so a thread reading it outside the lock sees a fully built descriptor or null.
   */
  private static volatile MethodDescriptor<EstablishRequest,
      EstablishResponse> getEstablishMethod;

  public static MethodDescriptor<EstablishRequest,
      EstablishResponse> getEstablishMethod() {
    MethodDescriptor<EstablishRequest, EstablishResponse> getEstablishMethod;
    // The volatile field is read once into a local so later steps use one consistent value. The
    // lock is only taken while the cache is empty. The second check inside the lock makes sure
    // that two racing threads build a single descriptor.
    if ((getEstablishMethod = MonitorGrpc.getEstablishMethod) == null) {
      synchronized (MonitorGrpc.class) {
        if ((getEstablishMethod = MonitorGrpc.getEstablishMethod) == null) {
          // The full name comes out as "metric.Monitor/Establish". The marshallers use the default
          // instances as prototypes to parse incoming bytes into the right message type.
          MonitorGrpc.getEstablishMethod = getEstablishMethod =
              MethodDescriptor.<EstablishRequest, EstablishResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  "metric.Monitor", "Establish"))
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

  private static volatile MethodDescriptor<EstablishV2Request,
      EstablishV2Response> getEstablishV2Method;

  public static MethodDescriptor<EstablishV2Request,
      EstablishV2Response> getEstablishV2Method() {
    MethodDescriptor<EstablishV2Request, EstablishV2Response> getEstablishV2Method;
    // The same double-checked caching as the Establish descriptor, here giving
    // "metric.Monitor/EstablishV2".
    if ((getEstablishV2Method = MonitorGrpc.getEstablishV2Method) == null) {
      synchronized (MonitorGrpc.class) {
        if ((getEstablishV2Method = MonitorGrpc.getEstablishV2Method) == null) {
          MonitorGrpc.getEstablishV2Method = getEstablishV2Method =
              MethodDescriptor.<EstablishV2Request, EstablishV2Response>newBuilder()
              .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  "metric.Monitor", "EstablishV2"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  EstablishV2Request.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  EstablishV2Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getEstablishV2Method;
  }

  
  /**
   * The stub library calls the anonymous factory, and later build, to make new copies with changed
   * CallOptions such as a deadline. The channel is shared, not copied.
   */
  public static MonitorStub newStub(Channel channel) {
    return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<MonitorStub>() {
      @Override
      public MonitorStub newStub(Channel channel, CallOptions callOptions) {
        return new MonitorStub(channel, callOptions);
      }
    }, channel);
  }

  
  public static MonitorBlockingStub newBlockingStub(
      Channel channel) {
    // This stub and the future stub have no call methods, because both RPCs here are bidirectional
    // streams; streaming calls go through MonitorStub.
    return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<MonitorBlockingStub>() {
      @Override
      public MonitorBlockingStub newStub(Channel channel, CallOptions callOptions) {
        return new MonitorBlockingStub(channel, callOptions);
      }
    }, channel);
  }

  
  public static MonitorFutureStub newFutureStub(
      Channel channel) {
    return AbstractFutureStub.newStub(new AbstractStub.StubFactory<MonitorFutureStub>() {
      @Override
      public MonitorFutureStub newStub(Channel channel, CallOptions callOptions) {
        return new MonitorFutureStub(channel, callOptions);
      }
    }, channel);
  }

  
  /**
   * Subclasses override establish and establishV2. Any method left unchanged answers with gRPC's
   * UNIMPLEMENTED status through asyncUnimplementedStreamingCall.
   */
  public static abstract class MonitorImplBase {

    
    public StreamObserver<EstablishRequest> establish(
        StreamObserver<EstablishResponse> responseObserver) {
      return ServerCalls.asyncUnimplementedStreamingCall(getEstablishMethod(), responseObserver);
    }

    
    public StreamObserver<EstablishV2Request> establishV2(
        StreamObserver<EstablishV2Response> responseObserver) {
      return ServerCalls.asyncUnimplementedStreamingCall(getEstablishV2Method(), responseObserver);
    }

    /**
     * Final, so the wiring cannot be overridden. Each descriptor is paired with a MethodHandlers
     * carrying the id that invoke switches on, and that pairing keeps the request and response
     * types consistent.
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
          .addMethod(
            getEstablishV2Method(),
            ServerCalls.asyncBidiStreamingCall(
                new MethodHandlers<
                  EstablishV2Request,
                  EstablishV2Response>(
                  this, METHODID_ESTABLISH_V2)))
          .build();
    }
  }

  
  public static final class MonitorStub extends AbstractAsyncStub<MonitorStub> {
    private MonitorStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public MonitorStub build(
        Channel channel,
        CallOptions callOptions) {
      return new MonitorStub(channel, callOptions);
    }

    
    /**
     * Returns the observer used to send requests: the caller sends with onNext and ends with
     * onCompleted. Responses and the final status arrive on responseObserver. The call uses this
     * stub's channel and options.
     */
    public StreamObserver<EstablishRequest> establish(
        StreamObserver<EstablishResponse> responseObserver) {
      return ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getEstablishMethod(), getCallOptions()), responseObserver);
    }

    
    public StreamObserver<EstablishV2Request> establishV2(
        StreamObserver<EstablishV2Response> responseObserver) {
      return ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getEstablishV2Method(), getCallOptions()), responseObserver);
    }
  }

  
  public static final class MonitorBlockingStub extends AbstractBlockingStub<MonitorBlockingStub> {
    private MonitorBlockingStub(
        Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public MonitorBlockingStub build(
        Channel channel,
        CallOptions callOptions) {
      return new MonitorBlockingStub(channel, callOptions);
    }
  }

  
  public static final class MonitorFutureStub extends AbstractFutureStub<MonitorFutureStub> {
    private MonitorFutureStub(
        Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public MonitorFutureStub build(
        Channel channel,
        CallOptions callOptions) {
      return new MonitorFutureStub(channel, callOptions);
    }
  }

  /**
   * The ids only need to be distinct and to match the cases in invoke. A new RPC needs a new id,
   * descriptor, handler binding and case.
   */
  private static final int METHODID_ESTABLISH = 0;
  private static final int METHODID_ESTABLISH_V2 = 1;

  // Routes an incoming streaming call to the service implementation by method id.
  public static final class MethodHandlers<Req, Resp> implements
      ClientStreamingMethod<Req, Resp>,
      BidiStreamingMethod<Req, Resp> {
    private final MonitorImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(MonitorImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // For example, a call bound with METHODID_ESTABLISH_V2 (1) reaches serviceImpl.establishV2.
      // The unchecked casts match because bindService pairs each id with the descriptor of the
      // same request and response types. The default branch is reached only for an id that
      // bindService never uses.
      switch (methodId) {
        case METHODID_ESTABLISH:
          return (StreamObserver<Req>) serviceImpl.establish(
              (StreamObserver<EstablishResponse>) responseObserver);
        case METHODID_ESTABLISH_V2:
          return (StreamObserver<Req>) serviceImpl.establishV2(
              (StreamObserver<EstablishV2Response>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    // Built lazily under the same class lock. The nested getEstablishMethod calls take that lock
    // again, which works because Java monitors are reentrant.
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (MonitorGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getEstablishMethod())
              .addMethod(getEstablishV2Method())
              .build();
        }
      }
    }
    return result;
  }
}
