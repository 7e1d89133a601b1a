/*
 * Checks the monitor V2 gRPC stream against a MonitorServer started fresh for each test on a free
 * local port. @Before opens a channel and subscribes to dashboard dash-1 with a single request.
 * The server's responses then collect in a queue that the tests poll with timeouts, and @After
 * shuts down the channel and then the server.
 */
package cn.selvalio.rlm.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.StreamObserver;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.MonitorServer;

@RunWith(RobolectricTestRunner.class)
public class MonitorGrpcTest {
    private MonitorServer server;
    private ManagedChannel channel;
    /**
     * Filled from gRPC callback threads and read by the test thread, hence a thread-safe blocking
     * queue.
     */
    private final LinkedBlockingQueue<EstablishV2Response> received = new LinkedBlockingQueue<>();

    @Before
    public void subscribe() throws Exception {
        server = MonitorServer.start(0);
        channel = OkHttpChannelBuilder.forAddress("127.0.0.1", server.port()).usePlaintext().build();
        MonitorGrpc.newStub(channel).establishV2(new StreamObserver<EstablishV2Response>() {
            @Override public void onNext(EstablishV2Response value) { received.add(value); }
            @Override public void onError(Throwable t) {}
            @Override public void onCompleted() {}
        }).onNext(EstablishV2Request.newBuilder().setDashboardId("dash-1").setResourceId("res").setToken("tok").build());
    }

    @After
    public void close() throws Exception {
        channel.shutdownNow();
        server.close();
    }

    @Test
    public void subscriberGetsHeartbeatAndThePushedMetric() throws Exception {
        EstablishV2Response beat = received.poll(10, TimeUnit.SECONDS);
        assertEquals(RetCode.Heartbeat, beat.getMsgCode());
        // The heartbeat carries a timestamp in its JSON msgParam, expected within 5 s of the local
        // clock.
        long stamped = JsonParser.parseString(beat.getMsgParam()).getAsJsonObject().get("timestamp").getAsLong();
        assertTrue(Math.abs(System.currentTimeMillis() - stamped) < 5000);

        // push returns how many subscribers received the metric; no one subscribed to dash-2.
        assertEquals(0, server.push("dash-2", "cpu", "1", ""));
        assertEquals(1, server.push("dash-1", "cpu", "42.5", "{\"host\":\"a\"}"));
        EstablishV2Response data = received.poll(10, TimeUnit.SECONDS);
        assertEquals(RetCode.Success, data.getMsgCode());
        assertEquals("dash-1", data.getBody().getDashboardId());
        Metric metric = data.getBody().getMetrics(0);
        assertEquals("cpu", metric.getMetricId());
        assertEquals("42.5", metric.getValue());
        // The metric timestamp is expected to be near the current time.
        assertTrue(Math.abs(System.currentTimeMillis() - metric.getTimestamp()) < 5000);
    }

    @Test
    public void unknownCodeReachesTheClientAsSuch() throws Exception {
        received.poll(10, TimeUnit.SECONDS); // the first heartbeat
        // Code 7 is not defined in RetCode; protobuf Java reads such a value as UNRECOGNIZED and
        // keeps the raw number in getMsgCodeValue.
        server.error("dash-1", 7, "odd");
        EstablishV2Response error = received.poll(10, TimeUnit.SECONDS);
        assertEquals(RetCode.UNRECOGNIZED, error.getMsgCode());
        assertEquals(7, error.getMsgCodeValue());
        assertEquals("odd", error.getMsgDesc());
    }
}
