/*
 * Checks the alarm-forward gRPC stream end to end against an AlarmForwardServer on a free local
 * port. A client subscribes with one request naming its SN and user id. It then expects a
 * heartbeat first, followed only by alarms pushed for that user.
 */
package cn.selvalio.rlm.alarm;

import static org.junit.Assert.assertEquals;

import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.StreamObserver;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.AlarmForwardServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmForwardGrpcTest {

    @Test
    public void subscriberGetsHeartbeatAndThePushedAlarm() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (AlarmForwardServer server = AlarmForwardServer.start(0)) {
            ManagedChannel channel = OkHttpChannelBuilder.forAddress("127.0.0.1", server.port()).usePlaintext().build();
            // The gRPC callbacks run on their own threads, so responses go through a blocking
            // queue that the test polls with a timeout.
            LinkedBlockingQueue<EstablishResponse> received = new LinkedBlockingQueue<>();
            StreamObserver<EstablishRequest> requests = AlarmForwardGrpc.newStub(channel).establish(new StreamObserver<EstablishResponse>() {
                @Override public void onNext(EstablishResponse value) { received.add(value); }
                @Override public void onError(Throwable t) {}
                @Override public void onCompleted() {}
            });
            requests.onNext(EstablishRequest.newBuilder().setSN("SN1").setUserId("42").setPlatform(Platform.Android).build());

            assertEquals(RetCode.Heartbeat, received.poll(10, TimeUnit.SECONDS).getMsgCode());
            // push returns how many subscribers received the alarm; no one subscribed as user "7".
            assertEquals(0, server.push("other", "7", Alarm.newBuilder().setTitle("not mine").build()));
            assertEquals(1, server.push("other", "42", Alarm.newBuilder().setId(5L).setTitle("CPU high").build()));
            EstablishResponse alarm = received.poll(10, TimeUnit.SECONDS);
            assertEquals(RetCode.Success, alarm.getMsgCode());
            // The body carries the subscriber's SN, not the first argument given to push.
            assertEquals("SN1", alarm.getBody().getSN());
            assertEquals("CPU high", alarm.getBody().getAlarm().getTitle());
            channel.shutdownNow();
        }
    }
}
