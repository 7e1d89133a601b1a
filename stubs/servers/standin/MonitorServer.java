package standin;

import cn.selvalio.rlm.monitor.EstablishV2Request;
import cn.selvalio.rlm.monitor.EstablishV2Response;
import cn.selvalio.rlm.monitor.Metric;
import cn.selvalio.rlm.monitor.MonitorGrpc;
import cn.selvalio.rlm.monitor.MonitorResponse;
import cn.selvalio.rlm.monitor.RetCode;
import com.google.gson.JsonObject;
import io.grpc.InsecureServerCredentials;
import io.grpc.Server;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Monitor gRPC server (test/start classpath only): bidi {@code metric.Monitor/EstablishV2}
 * on 127.0.0.1, built on the app's own MonitorGrpc classes. A client's EstablishV2Request subscribes its
 * stream to the dashboard id; the stream gets a Heartbeat (msg_code 10, msg_param {"timestamp": now ms})
 * at once and every {@link #HEARTBEAT_MS} ms. {@link #push} streams a metric value to a dashboard's
 * subscribers stamped with the current time; {@link #error} sends them a code with a message.
 * <p>Use: {@code MonitorServer s = MonitorServer.start(0); s.port(); s.push(dashboardId, metricId, "1.5", "{}");}
 */
public final class MonitorServer implements AutoCloseable {
    public static final long HEARTBEAT_MS = 3000;

    private final Map<StreamObserver<EstablishV2Response>, String> dashboards = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "monitor-stand-in-heartbeat");
        t.setDaemon(true);
        return t;
    });
    private final Server server;

    private MonitorServer(int port) throws IOException {
        server = OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", port), InsecureServerCredentials.create())
                .addService(new MonitorGrpc.MonitorImplBase() {
                    @Override
                    public StreamObserver<EstablishV2Request> establishV2(StreamObserver<EstablishV2Response> out) {
                        return new StreamObserver<EstablishV2Request>() {
                            @Override public void onNext(EstablishV2Request request) {
                                dashboards.put(out, request.getDashboardId());
                                send(out, heartbeat());
                            }
                            @Override public void onError(Throwable t) { dashboards.remove(out); }
                            @Override public void onCompleted() {
                                dashboards.remove(out);
                                synchronized (out) { out.onCompleted(); }
                            }
                        };
                    }
                }.bindService())
                .build().start();
        timer.scheduleAtFixedRate(() -> dashboards.keySet().forEach(out -> send(out, heartbeat())),
                HEARTBEAT_MS, HEARTBEAT_MS, TimeUnit.MILLISECONDS);
    }

    public static MonitorServer start(int port) throws IOException {
        return new MonitorServer(port);
    }

    public int port() {
        return ((InetSocketAddress) server.getListenSockets().get(0)).getPort();
    }

    /** Streams one metric value (timestamp and receive_timestamp now) to the dashboard's subscribers; returns how many. */
    public int push(String dashboardId, String metricId, String value, String tags) {
        long now = System.currentTimeMillis();
        Metric metric = Metric.newBuilder().setMetricId(metricId).setValue(value).setTimestamp(now).setTags(tags).build();
        return sendTo(dashboardId, EstablishV2Response.newBuilder().setMsgCode(RetCode.Success)
                .setBody(MonitorResponse.newBuilder().setDashboardId(dashboardId).setReceiveTimestamp(now).addMetrics(metric))
                .build());
    }

    /** Sends msg_code {@code code} (any number, known to RetCode or not) with {@code message} as msg_desc. */
    public int error(String dashboardId, int code, String message) {
        return sendTo(dashboardId, EstablishV2Response.newBuilder().setMsgCodeValue(code).setMsgDesc(message).build());
    }

    private static EstablishV2Response heartbeat() {
        JsonObject param = new JsonObject();
        param.addProperty("timestamp", System.currentTimeMillis());
        return EstablishV2Response.newBuilder().setMsgCode(RetCode.Heartbeat).setMsgParam(param.toString()).build();
    }

    private int sendTo(String dashboardId, EstablishV2Response response) {
        int sent = 0;
        for (Map.Entry<StreamObserver<EstablishV2Response>, String> d : dashboards.entrySet()) {
            if (d.getValue().equals(dashboardId) && send(d.getKey(), response)) sent++;
        }
        return sent;
    }

    private boolean send(StreamObserver<EstablishV2Response> out, EstablishV2Response response) {
        try {
            synchronized (out) { out.onNext(response); }
            return true;
        } catch (RuntimeException closed) { // the client went away
            dashboards.remove(out);
            return false;
        }
    }

    @Override
    public void close() throws InterruptedException {
        timer.shutdownNow();
        server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    }
}
