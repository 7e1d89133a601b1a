package cn.selvalio.rlm.alarm;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * Protobuf type {@code HeartbeatData}
 */
public final class HeartbeatData extends
        GeneratedMessageLite<HeartbeatData,
                HeartbeatData.Builder> implements
        HeartbeatDataOrBuilder {
    private HeartbeatData() {
    }

    public static final int SERVER_TIME_FIELD_NUMBER = 10;
    private long serverTime_;

    /**
     * @return The serverTime.
     */
    @Override
    public long getServerTime() {
        return serverTime_;
    }

    /**
     * @param value The serverTime to set.
     */
    private void setServerTime(long value) {

        serverTime_ = value;
    }

    private void clearServerTime() {

        serverTime_ = 0L;
    }

    public static HeartbeatData parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static HeartbeatData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite
                    extensionRegistry)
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
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static HeartbeatData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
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
        // Construct using cn.selvalio.rlm.alarm.HeartbeatData.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * @return The serverTime.
         */
        @Override
        public long getServerTime() {
            return instance.getServerTime();
        }

        /**
         * @param value The serverTime to set.
         * @return This builder for chaining.
         */
        public Builder setServerTime(long value) {
            copyOnWrite();
            instance.setServerTime(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearServerTime() {
            copyOnWrite();
            instance.clearServerTime();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatches on the ordinal of the requested operation
        switch (method.ordinal()) {
            case 3: { // new mutable instance
                return new HeartbeatData();
            }
            case 4: { // new builder
                return new Builder();
            }
            case 2: { // build message info
                Object[] objects = new Object[] {
                        "serverTime_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\n\n\u0001\u0000\u0000\u0000\n\u0002";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 5: { // default instance
                return DEFAULT_INSTANCE;
            }
            case 6: { // parser
                Parser<HeartbeatData> parser = PARSER;
                if (parser == null) {
                    synchronized (HeartbeatData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            HeartbeatData>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 0: { // memoized is-initialized
                return (byte) 1;
            }
            case 1: { // set memoized is-initialized
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final HeartbeatData DEFAULT_INSTANCE;

    static {
        HeartbeatData defaultInstance = new HeartbeatData();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                HeartbeatData.class, defaultInstance);
    }

    public static HeartbeatData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<HeartbeatData> PARSER;

    public static Parser<HeartbeatData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
