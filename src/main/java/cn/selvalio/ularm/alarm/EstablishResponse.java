package cn.selvalio.ularm.alarm;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import protobuf.ByteString;
import protobuf.CodedInputStream;
import protobuf.ExtensionRegistryLite;
import protobuf.GeneratedMessageLite;
import protobuf.InvalidProtocolBufferException;
import protobuf.Parser;

public final class EstablishResponse extends GeneratedMessageLite<EstablishResponse, EstablishResponse.Builder> implements EstablishResponseOrBuilder {
    public static final int ALARM_FIELD_NUMBER = 40;
    private static final EstablishResponse DEFAULT_INSTANCE = new EstablishResponse();
    public static final int IS_FILLED_FIELD_NUMBER = 30;
    private static volatile Parser<EstablishResponse> PARSER = null;
    public static final int SEND_TIME_FIELD_NUMBER = 20;
    public static final int SN_FIELD_NUMBER = 10;
    private Alarm alarm_;
    private int isFilled_;
    private long sendTime_;
    private String sN_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<EstablishResponse, Builder> implements EstablishResponseOrBuilder {
        private Builder() {
            super(EstablishResponse.DEFAULT_INSTANCE);
        }

        public Builder clearSN() {
            copyOnWrite();
            ((EstablishResponse) this.instance).clearSN();
            return this;
        }

        public String getSN() {
            return ((EstablishResponse) this.instance).getSN();
        }

        public ByteString getSNBytes() {
            return ((EstablishResponse) this.instance).getSNBytes();
        }

        public Builder setSN(String value) {
            copyOnWrite();
            ((EstablishResponse) this.instance).setSN(value);
            return this;
        }

        public Builder setSNBytes(ByteString value) {
            copyOnWrite();
            ((EstablishResponse) this.instance).setSNBytes(value);
            return this;
        }

        public Builder clearSendTime() {
            copyOnWrite();
            ((EstablishResponse) this.instance).clearSendTime();
            return this;
        }

        public long getSendTime() {
            return ((EstablishResponse) this.instance).getSendTime();
        }

        public Builder setSendTime(long value) {
            copyOnWrite();
            ((EstablishResponse) this.instance).setSendTime(value);
            return this;
        }

        public Builder clearIsFilled() {
            copyOnWrite();
            ((EstablishResponse) this.instance).clearIsFilled();
            return this;
        }

        public int getIsFilled() {
            return ((EstablishResponse) this.instance).getIsFilled();
        }

        public Builder setIsFilled(int value) {
            copyOnWrite();
            ((EstablishResponse) this.instance).setIsFilled(value);
            return this;
        }

        public Builder clearAlarm() {
            copyOnWrite();
            ((EstablishResponse) this.instance).clearAlarm();
            return this;
        }

        public boolean hasAlarm() {
            return ((EstablishResponse) this.instance).hasAlarm();
        }

        public Alarm getAlarm() {
            return ((EstablishResponse) this.instance).getAlarm();
        }

        public Builder setAlarm(Alarm.Builder builderForValue) {
            copyOnWrite();
            ((EstablishResponse) this.instance).setAlarm((Alarm) builderForValue.build());
            return this;
        }

        public Builder setAlarm(Alarm value) {
            copyOnWrite();
            ((EstablishResponse) this.instance).setAlarm(value);
            return this;
        }

        public Builder mergeAlarm(Alarm value) {
            copyOnWrite();
            ((EstablishResponse) this.instance).mergeAlarm(value);
            return this;
        }
    }

    private EstablishResponse() {
    }

    private void clearSN() {
        this.sN_ = getDefaultInstance().getSN();
    }

    public String getSN() {
        return this.sN_;
    }

    public ByteString getSNBytes() {
        return ByteString.copyFromUtf8(this.sN_);
    }

    private void setSN(String value) {
        value.getClass();
        this.sN_ = value;
    }

    private void setSNBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.sN_ = value.toStringUtf8();
    }

    private void clearSendTime() {
        this.sendTime_ = 0;
    }

    public long getSendTime() {
        return this.sendTime_;
    }

    private void setSendTime(long value) {
        this.sendTime_ = value;
    }

    private void clearIsFilled() {
        this.isFilled_ = 0;
    }

    public int getIsFilled() {
        return this.isFilled_;
    }

    private void setIsFilled(int value) {
        this.isFilled_ = value;
    }

    private void clearAlarm() {
        this.alarm_ = null;
    }

    public boolean hasAlarm() {
        return this.alarm_ != null;
    }

    public Alarm getAlarm() {
        if (this.alarm_ == null) {
            return Alarm.getDefaultInstance();
        }
        return this.alarm_;
    }

    private void setAlarm(Alarm value) {
        value.getClass();
        this.alarm_ = value;
    }

    private void mergeAlarm(Alarm value) {
        value.getClass();
        if (this.alarm_ == null || this.alarm_ == Alarm.getDefaultInstance()) {
            this.alarm_ = value;
        } else {
            this.alarm_ = Alarm.newBuilder(this.alarm_).mergeFrom(value).buildPartial();
        }
    }

    public static EstablishResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EstablishResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EstablishResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EstablishResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EstablishResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EstablishResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EstablishResponse parseFrom(InputStream input) throws IOException {
        return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EstablishResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EstablishResponse parseDelimitedFrom(InputStream input) throws IOException {
        return (EstablishResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static EstablishResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (EstablishResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EstablishResponse parseFrom(CodedInputStream input) throws IOException {
        return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EstablishResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(EstablishResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static EstablishResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<EstablishResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 3:
                return new EstablishResponse();
            case 4:
                return new Builder();
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\n(\u0004\0\0\0\n\u0208\u0014\u0002\u001e\u0004(\t", new Object[]{"sN_", "sendTime_", "isFilled_", "alarm_"});
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<EstablishResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (EstablishResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 0:
                return (byte) 1;
            case 1:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(EstablishResponse.class, DEFAULT_INSTANCE);
    }
}
