package cn.selvalio.rlm.monitor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class HeartbeatData extends
        GeneratedMessageLite<HeartbeatData, HeartbeatData.Builder> implements
        HeartbeatDataOrBuilder {
    private HeartbeatData() {
    }

    public static final int LATEST_REPORT_TIME_FIELD_NUMBER = 10;
    private long latestReportTime_;
    /**
     * <pre>
     **采样层上一次采样时间
     * </pre>
     *
     * <code>int64 latest_report_time = 10;</code>
     *
     * @return The latestReportTime.
     */
    @Override
    public long getLatestReportTime() {
        return latestReportTime_;
    }

    /**
     * <pre>
     **采样层上一次采样时间
     * </pre>
     *
     * <code>int64 latest_report_time = 10;</code>
     *
     * @param value The latestReportTime to set.
     */
    private void setLatestReportTime(long value) {

        latestReportTime_ = value;
    }

    /**
     * <pre>
     **采样层上一次采样时间
     * </pre>
     *
     * <code>int64 latest_report_time = 10;</code>
     */
    private void clearLatestReportTime() {

        latestReportTime_ = 0L;
    }

    public static final int SERVER_TIME_FIELD_NUMBER = 20;
    private long serverTime_;
    /**
     * <pre>
     **服务器时间
     * </pre>
     *
     * <code>int64 server_time = 20;</code>
     *
     * @return The serverTime.
     */
    @Override
    public long getServerTime() {
        return serverTime_;
    }

    /**
     * <pre>
     **服务器时间
     * </pre>
     *
     * <code>int64 server_time = 20;</code>
     *
     * @param value The serverTime to set.
     */
    private void setServerTime(long value) {

        serverTime_ = value;
    }

    /**
     * <pre>
     **服务器时间
     * </pre>
     *
     * <code>int64 server_time = 20;</code>
     */
    private void clearServerTime() {

        serverTime_ = 0L;
    }

    public static final int LATEST_SEND_TIME_FIELD_NUMBER = 30;
    private long latestSendTime_;
    /**
     * <pre>
     **本系统上一次发送监控数据的时间
     * </pre>
     *
     * <code>int64 latest_send_time = 30;</code>
     *
     * @return The latestSendTime.
     */
    @Override
    public long getLatestSendTime() {
        return latestSendTime_;
    }

    /**
     * <pre>
     **本系统上一次发送监控数据的时间
     * </pre>
     *
     * <code>int64 latest_send_time = 30;</code>
     *
     * @param value The latestSendTime to set.
     */
    private void setLatestSendTime(long value) {

        latestSendTime_ = value;
    }

    /**
     * <pre>
     **本系统上一次发送监控数据的时间
     * </pre>
     *
     * <code>int64 latest_send_time = 30;</code>
     */
    private void clearLatestSendTime() {

        latestSendTime_ = 0L;
    }

    public static HeartbeatData parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static HeartbeatData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HeartbeatData parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static HeartbeatData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HeartbeatData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static HeartbeatData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HeartbeatData parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static HeartbeatData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HeartbeatData parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static HeartbeatData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HeartbeatData parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static HeartbeatData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(HeartbeatData prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code HeartbeatData}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    HeartbeatData, Builder> implements
            HeartbeatDataOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <pre>
         **采样层上一次采样时间
         * </pre>
         *
         * <code>int64 latest_report_time = 10;</code>
         *
         * @return The latestReportTime.
         */
        @Override
        public long getLatestReportTime() {
            return instance.getLatestReportTime();
        }

        /**
         * <pre>
         **采样层上一次采样时间
         * </pre>
         *
         * <code>int64 latest_report_time = 10;</code>
         *
         * @param value The latestReportTime to set.
         * @return This builder for chaining.
         */
        public Builder setLatestReportTime(long value) {
            copyOnWrite();
            instance.setLatestReportTime(value);
            return this;
        }

        /**
         * <pre>
         **采样层上一次采样时间
         * </pre>
         *
         * <code>int64 latest_report_time = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLatestReportTime() {
            copyOnWrite();
            instance.clearLatestReportTime();
            return this;
        }

        /**
         * <pre>
         **服务器时间
         * </pre>
         *
         * <code>int64 server_time = 20;</code>
         *
         * @return The serverTime.
         */
        @Override
        public long getServerTime() {
            return instance.getServerTime();
        }

        /**
         * <pre>
         **服务器时间
         * </pre>
         *
         * <code>int64 server_time = 20;</code>
         *
         * @param value The serverTime to set.
         * @return This builder for chaining.
         */
        public Builder setServerTime(long value) {
            copyOnWrite();
            instance.setServerTime(value);
            return this;
        }

        /**
         * <pre>
         **服务器时间
         * </pre>
         *
         * <code>int64 server_time = 20;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearServerTime() {
            copyOnWrite();
            instance.clearServerTime();
            return this;
        }

        /**
         * <pre>
         **本系统上一次发送监控数据的时间
         * </pre>
         *
         * <code>int64 latest_send_time = 30;</code>
         *
         * @return The latestSendTime.
         */
        @Override
        public long getLatestSendTime() {
            return instance.getLatestSendTime();
        }

        /**
         * <pre>
         **本系统上一次发送监控数据的时间
         * </pre>
         *
         * <code>int64 latest_send_time = 30;</code>
         *
         * @param value The latestSendTime to set.
         * @return This builder for chaining.
         */
        public Builder setLatestSendTime(long value) {
            copyOnWrite();
            instance.setLatestSendTime(value);
            return this;
        }

        /**
         * <pre>
         **本系统上一次发送监控数据的时间
         * </pre>
         *
         * <code>int64 latest_send_time = 30;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLatestSendTime() {
            copyOnWrite();
            instance.clearLatestSendTime();
            return this;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 3: {
                // new mutable instance
                return new HeartbeatData();
            }
            case 4: {
                // new builder
                return new Builder();
            }
            case 2: {
                // field layout used by the runtime schema
                Object[] objects = new Object[]{
                        "latestReportTime_",
                        "serverTime_",
                        "latestSendTime_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\n\u001e\u0003\u0000\u0000\u0000\n\u0002\u0014\u0002" +
                                "\u001e\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 5: {
                // default instance
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // lazily created parser
                Parser<HeartbeatData> parser = PARSER;
                if (parser == null) {
                    synchronized (HeartbeatData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 0: {
                // memoized initialization state
                return (byte) 1;
            }
            case 1: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final HeartbeatData DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new HeartbeatData();
        GeneratedMessageLite.registerDefaultInstance(HeartbeatData.class, DEFAULT_INSTANCE);
    }

    public static HeartbeatData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<HeartbeatData> PARSER;

    public static Parser<HeartbeatData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
