package cn.selvalio.rlm.monitor;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view of the three int64 timestamps, shared by HeartbeatData and its Builder; each
 * reads 0 when unset.
 */
public interface HeartbeatDataOrBuilder extends
        MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * Always true for the message, which has no required fields.
     */
    @Override
    boolean isInitialized();

    /**
     * <pre>
     **采样层上一次采样时间
     * </pre>
     *
     * <code>int64 latest_report_time = 10;</code>
     *
     * @return The latestReportTime.
     */
    long getLatestReportTime();

    /**
     * <pre>
     **服务器时间
     * </pre>
     *
     * <code>int64 server_time = 20;</code>
     *
     * @return The serverTime.
     */
    long getServerTime();

    /**
     * <pre>
     **本系统上一次发送监控数据的时间
     * </pre>
     *
     * <code>int64 latest_send_time = 30;</code>
     *
     * @return The latestSendTime.
     */
    long getLatestSendTime();
}
