/*
 * Round-trips every alarm and monitor protobuf message through its own parser and checks which
 * field numbers its bytes carry. Each message is built with all of its fields set, serialized,
 * parsed back and compared for equality. check then walks the serialized bytes tag by tag and
 * compares the set of field numbers found with the set the protocol assigns. A field renumbered or
 * dropped in the schema would fail here even when the round trip still matches.
 */
package cn.selvalio.rlm.alarm;

import static org.junit.Assert.assertEquals;

import cn.selvalio.rlm.monitor.EstablishV2Request;
import cn.selvalio.rlm.monitor.EstablishV2Response;
import cn.selvalio.rlm.monitor.Metric;
import cn.selvalio.rlm.monitor.MetricTag;
import cn.selvalio.rlm.monitor.MonitorResponse;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageLite;
import java.util.Arrays;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrpcMessagesTest {

    /** Every message parses back equal from its bytes, and writes the field numbers the protocol gives it. */
    @Test
    public void messagesRoundTripThroughTheirParsers() throws Exception {
        // All nine fields are set, so check expects field numbers 10 through 90 in steps of 10.
        Alarm alarm = Alarm.newBuilder().setTitle("cpu").setContent("high").setTimestamp(1L).setResourceId("r")
                .setResourceName("rn").setCompanyId("c").setId(7L).setProductId("p").setProductName("pn").build();
        EstablishResponse alarmResponse = EstablishResponse.newBuilder().setMsgCode(RetCode.CheckRequestParamError).setMsgDesc("d")
                .setMsgParam("{}").setBody(AlarmResponse.newBuilder().setSN("sn").setSendTime(2L).setStatus(3L).setAlarm(alarm)).build();
        EstablishRequest alarmRequest = EstablishRequest.newBuilder().setSN("sn").setUserId("u").setPlatform(Platform.Android)
                .setDeviceToken("t").setCompanyId("c").build();
        MonitorResponse monitorBody = MonitorResponse.newBuilder().setDashboardId("d").setReceiveTimestamp(4L)
                .addMetrics(Metric.newBuilder().setMetricId("m").setValue("1.5").setTimestamp(5L).setTags("{\"a\":1}")).build();
        // This is the monitor package's RetCode, a separate enum from the alarm package's RetCode
        // used above.
        EstablishV2Response v2Response = EstablishV2Response.newBuilder().setMsgCode(cn.selvalio.rlm.monitor.RetCode.Heartbeat)
                .setMsgDesc("d").setMsgParam("{}").setBody(monitorBody).build();
        MetricTag tag = MetricTag.newBuilder().setName("n").setValue("v").build();

        check(alarm, Alarm.parseFrom(alarm.toByteArray()), 10, 20, 30, 40, 50, 60, 70, 80, 90);
        check(alarmResponse, EstablishResponse.parseFrom(alarmResponse.toByteArray()), 10, 20, 30, 40);
        // The nested body is checked on its own as well, because an outer field-number check stops
        // at field 40 and does not look inside it.
        check(alarmResponse.getBody(), AlarmResponse.parseFrom(alarmResponse.getBody().toByteArray()), 10, 20, 30, 40);
        check(alarmRequest, EstablishRequest.parseFrom(alarmRequest.toByteArray()), 10, 20, 30, 40, 50);
        HeartbeatData alarmBeat = HeartbeatData.newBuilder().setServerTime(8L).build();
        check(alarmBeat, HeartbeatData.parseFrom(alarmBeat.toByteArray()), 10);
        check(v2Response, EstablishV2Response.parseFrom(v2Response.toByteArray()), 10, 20, 30, 40);
        check(monitorBody, MonitorResponse.parseFrom(monitorBody.toByteArray()), 10, 20, 30);
        check(monitorBody.getMetrics(0), Metric.parseFrom(monitorBody.getMetrics(0).toByteArray()), 10, 20, 30, 40);
        EstablishV2Request v2Request = EstablishV2Request.newBuilder().setDashboardId("d").setResourceId("r").setToken("t").build();
        check(v2Request, EstablishV2Request.parseFrom(v2Request.toByteArray()), 10, 20, 30);
        cn.selvalio.rlm.monitor.HeartbeatData monitorBeat = cn.selvalio.rlm.monitor.HeartbeatData.newBuilder()
                .setLatestReportTime(1L).setServerTime(2L).setLatestSendTime(3L).build();
        check(monitorBeat, cn.selvalio.rlm.monitor.HeartbeatData.parseFrom(monitorBeat.toByteArray()), 10, 20, 30);
        check(tag, MetricTag.parseFrom(tag.toByteArray()), 10, 20);
        // The monitor package's older request and response are checked alongside the V2 messages.
        cn.selvalio.rlm.monitor.EstablishRequest legacyRequest = cn.selvalio.rlm.monitor.EstablishRequest.newBuilder()
                .setAppId("a").setMetricName("m").addTagFilters(tag).build();
        check(legacyRequest, cn.selvalio.rlm.monitor.EstablishRequest.parseFrom(legacyRequest.toByteArray()), 10, 20, 30);
        cn.selvalio.rlm.monitor.EstablishResponse legacyResponse = cn.selvalio.rlm.monitor.EstablishResponse.newBuilder()
                .setAppId("a").setTimestamp(1L).setReceiveTimestamp(2L).setMetricName("m").setMetricValue("v").addMetricTags(tag).build();
        check(legacyResponse, cn.selvalio.rlm.monitor.EstablishResponse.parseFrom(legacyResponse.toByteArray()), 10, 20, 30, 40, 50, 60);

        // This reads the alarm two levels down, after a full parse of the outer message, so a
        // nested field lost on the way would show up here.
        Alarm parsed = EstablishResponse.parseFrom(alarmResponse.toByteArray()).getBody().getAlarm();
        assertEquals(Arrays.asList("cpu", "high", 1L, "r", "rn", "c", 7L, "p", "pn"), Arrays.asList(parsed.getTitle(),
                parsed.getContent(), parsed.getTimestamp(), parsed.getResourceId(), parsed.getResourceName(),
                parsed.getCompanyId(), parsed.getId(), parsed.getProductId(), parsed.getProductName()));
        assertEquals(Platform.Android, EstablishRequest.parseFrom(alarmRequest.toByteArray()).getPlatform());
        // Tags travel as raw JSON text and must come back byte for byte.
        assertEquals("{\"a\":1}", EstablishV2Response.parseFrom(v2Response.toByteArray()).getBody().getMetrics(0).getTags());
    }

    /**
     * Takes the expected field numbers as varargs and compares them as a set, so their order does
     * not matter.
     */
    private static void check(MessageLite sent, MessageLite parsed, Integer... fieldNumbers) throws Exception {
        assertEquals(sent, parsed);
        TreeSet<Integer> onWire = new TreeSet<>();
        CodedInputStream in = CodedInputStream.newInstance(sent.toByteArray());
        // readTag returns 0 at the end of input; shifting a tag right by 3 drops the wire type, so
        // tag 82 (field 10, length-delimited) gives 10, and skipField moves past the value.
        for (int tag; (tag = in.readTag()) != 0; in.skipField(tag)) onWire.add(tag >>> 3);
        assertEquals(new TreeSet<>(Arrays.asList(fieldNumbers)), onWire);
    }
}
