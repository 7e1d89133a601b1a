/*
 * Client and server bindings for a gRPC service named metric.Monitor, which has a single
 * bidirectional streaming method, Establish. The method and service descriptors are built lazily
 * under double-checked locking on the class and cached in volatile fields, so the stubs,
 * bindService and getServiceDescriptor all share one instance. A server subclasses
 * MonitorImplBase, and bindService routes incoming calls through MethodHandlers, which dispatches
 * by numeric method id back to establish. Clients get a stub from a factory method, but only the
 * async stub declares establish.
 */
package cn.selvalio.ularm.monitor;

import lite.ProtoLiteUtils;

import stub.AbstractAsyncStub;
import stub.AbstractBlockingStub;
import stub.AbstractFutureStub;
import stub.AbstractStub;
import stub.ClientCalls;
import stub.StreamObserver;
import stub.StreamingRequestMethod;
import stub.StreamingServerCallHandler;

import h1.y_2;

import java.util.List;

import grpc.CallOptions;
import grpc.Channel;
import grpc.MethodDescriptor;
import grpc.ServerServiceDefinition;
import grpc.ServiceDescriptor;

public final class MonitorGrpc {

  private MonitorGrpc() {}

  public static final String SERVICE_NAME = "metric.Monitor";

  /**
   * Volatile so that the unsynchronized first read in getEstablishMethod sees a fully constructed
   * descriptor published by another thread.
   */
  private static volatile MethodDescriptor<EstablishRequest,
      EstablishResponse> getEstablishMethod;

  public static MethodDescriptor<EstablishRequest,
      EstablishResponse> getEstablishMethod() {
    MethodDescriptor<EstablishRequest, EstablishResponse> getEstablishMethod;
    // The fast path reads the field once into a local, and the second check inside the lock stops
    // two threads that both saw null from creating separate descriptors.
    if ((getEstablishMethod = MonitorGrpc.getEstablishMethod) == null) {
      synchronized (MonitorGrpc.class) {
        if ((getEstablishMethod = MonitorGrpc.getEstablishMethod) == null) {
          // no schema descriptor; not idempotent, not safe, sampled to local tracing
          MonitorGrpc.getEstablishMethod = getEstablishMethod =
              new MethodDescriptor<EstablishRequest, EstablishResponse>(
                  MethodDescriptor.MethodType.BIDI_STREAMING,
                  MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Establish"),
                  new ProtoLiteUtils.MessageMarshaller<EstablishRequest>(
                      EstablishRequest.getDefaultInstance()),
                  new ProtoLiteUtils.MessageMarshaller<EstablishResponse>(
                      EstablishResponse.getDefaultInstance()),
                  null, false, false, true, null);
        }
      }
    }
    return getEstablishMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static MonitorStub newStub(Channel channel) {
    // The anonymous factory is how the abstract base creates the concrete stub type; it can reach
    // the private constructor because both are nested in this class.
    return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<MonitorStub>() {
      @Override
      public MonitorStub newStub(Channel channel, CallOptions callOptions) {
        return new MonitorStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static MonitorBlockingStub newBlockingStub(
      Channel channel) {
    return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<MonitorBlockingStub>() {
      @Override
      public MonitorBlockingStub newStub(Channel channel, CallOptions callOptions) {
        return new MonitorBlockingStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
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
   * Subclasses override establish to handle each incoming stream; if it is not overridden, the
   * descriptor and response observer go to y_2.g, and its result is returned as the request
   * observer.
   */
  public static abstract class MonitorImplBase {

    public StreamObserver<EstablishRequest> establish(
        StreamObserver<EstablishResponse> responseObserver) {
      return y_2.g(getEstablishMethod(), responseObserver);
    }

    /**
     * Final, so every subclass is registered with the same service descriptor and the single
     * Establish handler.
     */
    public final ServerServiceDefinition bindService() {
      ServiceDescriptor serviceDescriptor = getServiceDescriptor();
      ServerServiceDefinition.Builder builder =
          new ServerServiceDefinition.Builder(serviceDescriptor, null);
      MethodDescriptor<EstablishRequest, EstablishResponse> establishMethod = getEstablishMethod();
      // The handler keeps this instance, so each call reaches the subclass's establish override.
      MethodHandlers<EstablishRequest, EstablishResponse> handlers =
          new MethodHandlers<EstablishRequest, EstablishResponse>(this, METHODID_ESTABLISH);
      // true: bidirectional streaming
      builder.addMethod(establishMethod,
          new StreamingServerCallHandler<EstablishRequest, EstablishResponse>(handlers, true));
      return builder.build();
    }
  }

  /**
   * Each establish call opens a new call on the channel with this stub's options and returns the
   * observer used to send requests, while responses arrive on the supplied observer.
   */
  public static final class MonitorStub extends AbstractAsyncStub<MonitorStub> {
    private MonitorStub(
        Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public MonitorStub build(
        Channel channel,
        CallOptions callOptions) {
      return new MonitorStub(channel, callOptions);
    }

    public StreamObserver<EstablishRequest> establish(
        StreamObserver<EstablishResponse> responseObserver) {
      return ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getEstablishMethod(), getCallOptions()), responseObserver);
    }
  }

  /**
   * Declares no call methods, so Establish cannot be invoked through it; build only copies the
   * stub with a new channel and options.
   */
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

  /**
   * Like the blocking stub, this one declares no call methods and only supports copying through
   * build.
   */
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
   * The id MethodHandlers switches on; it must match the value passed in bindService.
   */
  private static final int METHODID_ESTABLISH = 0;

  /**
   * Bridges the generic streaming handler interface to MonitorImplBase; the casts in invoke are
   * unchecked because the method id alone decides the real types.
   */
  public static final class MethodHandlers<Req, Resp> implements
      StreamingRequestMethod<Req, Resp> {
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
      switch (methodId) {
        case METHODID_ESTABLISH:
          return (StreamObserver<Req>) serviceImpl.establish(
              (StreamObserver<EstablishResponse>) responseObserver);
        default:
          // Reached only if a handler was built with an id other than METHODID_ESTABLISH.
          throw new AssertionError();
      }
    }
  }

  /**
   * Cached the same lazy, volatile way as the method descriptor, under the same class lock.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (MonitorGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          ServiceDescriptor.Builder builder = ServiceDescriptor.newBuilder(SERVICE_NAME);
          // Reuses the cached method descriptor, so the service descriptor and the stubs refer to
          // the same object.
          MethodDescriptor<EstablishRequest, EstablishResponse> establishMethod = getEstablishMethod();
          List methods = builder.methods;
          y_2.t(establishMethod, "method");
          methods.add(establishMethod);
          // Published only after the builder holds the method, so readers never see a descriptor
          // without Establish.
          serviceDescriptor = result = new ServiceDescriptor(builder);
        }
      }
    }
    return result;
  }
}
