package standin;

import cn.selvalio.rlm.alarm.Alarm;
import cn.selvalio.rlm.alarm.AlarmForwardGrpc;
import cn.selvalio.rlm.alarm.AlarmResponse;
import cn.selvalio.rlm.alarm.EstablishRequest;
import cn.selvalio.rlm.alarm.EstablishResponse;
import cn.selvalio.rlm.alarm.RetCode;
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
 * Stand-in for the AlarmForward gRPC server (test/start classpath only): bidi
 * {@code alarm.AlarmForward/Establish} on 127.0.0.1, built on the app's own AlarmForwardGrpc classes.
 * A client's EstablishRequest subscribes its stream (its SN and user_id) and is answered with a Heartbeat
 * (msg_code 10) at once; every subscribed stream gets a Heartbeat every {@link #HEARTBEAT_MS} ms.
 * {@link #push} sends an alarm to the subscribed streams whose SN or user_id matches.
 * <p>Use: {@code AlarmForwardServer s = AlarmForwardServer.start(0); s.port(); s.push(sn, userId, alarm);}
 */
public final class AlarmForwardServer implements AutoCloseable {
    public static final long HEARTBEAT_MS = 3000;

    private final Map<StreamObserver<EstablishResponse>, EstablishRequest> clients = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "alarm-stand-in-heartbeat");
        t.setDaemon(true);
        return t;
    });
    private final Server server;

    private AlarmForwardServer(int port) throws IOException {
        server = OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", port), InsecureServerCredentials.create())
                .addService(new AlarmForwardGrpc.AlarmForwardImplBase() {
                    @Override
                    public StreamObserver<EstablishRequest> establish(StreamObserver<EstablishResponse> out) {
                        return new StreamObserver<EstablishRequest>() {
                            @Override public void onNext(EstablishRequest request) {
                                clients.put(out, request);
                                send(out, EstablishResponse.newBuilder().setMsgCode(RetCode.Heartbeat).build());
                            }
                            @Override public void onError(Throwable t) { clients.remove(out); }
                            @Override public void onCompleted() {
                                clients.remove(out);
                                synchronized (out) { out.onCompleted(); }
                            }
                        };
                    }
                }.bindService())
                .build().start();
        timer.scheduleAtFixedRate(() -> clients.keySet().forEach(out ->
                send(out, EstablishResponse.newBuilder().setMsgCode(RetCode.Heartbeat).build())),
                HEARTBEAT_MS, HEARTBEAT_MS, TimeUnit.MILLISECONDS);
    }

    public static AlarmForwardServer start(int port) throws IOException {
        return new AlarmForwardServer(port);
    }

    public int port() {
        return ((InetSocketAddress) server.getListenSockets().get(0)).getPort();
    }

    /** Sends {@code alarm} (send_time now, status 0) to every stream subscribed with this SN or user id; returns how many. */
    public int push(String sn, String userId, Alarm alarm) {
        int sent = 0;
        for (Map.Entry<StreamObserver<EstablishResponse>, EstablishRequest> c : clients.entrySet()) {
            EstablishRequest req = c.getValue();
            boolean match = !req.getSN().isEmpty() && req.getSN().equals(sn)
                    || !req.getUserId().isEmpty() && req.getUserId().equals(userId);
            if (!match) continue;
            AlarmResponse body = AlarmResponse.newBuilder().setSN(req.getSN())
                    .setSendTime(System.currentTimeMillis()).setAlarm(alarm).build();
            if (send(c.getKey(), EstablishResponse.newBuilder().setMsgCode(RetCode.Success).setBody(body).build())) sent++;
        }
        return sent;
    }

    private boolean send(StreamObserver<EstablishResponse> out, EstablishResponse response) {
        try {
            synchronized (out) { out.onNext(response); }
            return true;
        } catch (RuntimeException closed) { // the client went away
            clients.remove(out);
            return false;
        }
    }

    @Override
    public void close() throws InterruptedException {
        timer.shutdownNow();
        server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    }
}
