package cn.selvalio.rlm.alarm;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * Protobuf type {@code EstablishResponse}
 */
public final class EstablishResponse extends
        GeneratedMessageLite<EstablishResponse,
                EstablishResponse.Builder> implements
        EstablishResponseOrBuilder {
    private EstablishResponse() {
        msgDesc_ = "";
        msgParam_ = "";
    }

    public static final int MSG_CODE_FIELD_NUMBER = 10;
    private int msgCode_;

    /**
     * @return The enum numeric value on the wire for msgCode.
     */
    @Override
    public int getMsgCodeValue() {
        return msgCode_;
    }

    /**
     * @return The msgCode.
     */
    @Override
    public RetCode getMsgCode() {
        RetCode result = RetCode.forNumber(msgCode_);
        return result == null ? RetCode.UNRECOGNIZED : result;
    }

    /**
     * @param value The enum numeric value on the wire for msgCode to set.
     */
    private void setMsgCodeValue(int value) {
        msgCode_ = value;
    }

    /**
     * @param value The msgCode to set.
     */
    private void setMsgCode(RetCode value) {
        msgCode_ = value.getNumber();
    }

    private void clearMsgCode() {
        msgCode_ = 0;
    }

    public static final int MSG_DESC_FIELD_NUMBER = 20;
    private String msgDesc_;

    /**
     * @return The msgDesc.
     */
    @Override
    public String getMsgDesc() {
        return msgDesc_;
    }

    /**
     * @return The bytes for msgDesc.
     */
    @Override
    public ByteString
    getMsgDescBytes() {
        return ByteString.copyFromUtf8(msgDesc_);
    }

    /**
     * @param value The msgDesc to set.
     */
    private void setMsgDesc(
            String value) {
        value.getClass();

        msgDesc_ = value;
    }

    private void clearMsgDesc() {

        msgDesc_ = getDefaultInstance().getMsgDesc();
    }

    /**
     * @param value The bytes for msgDesc to set.
     */
    private void setMsgDescBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        msgDesc_ = value.toStringUtf8();

    }

    public static final int MSG_PARAM_FIELD_NUMBER = 30;
    private String msgParam_;

    /**
     * @return The msgParam.
     */
    @Override
    public String getMsgParam() {
        return msgParam_;
    }

    /**
     * @return The bytes for msgParam.
     */
    @Override
    public ByteString
    getMsgParamBytes() {
        return ByteString.copyFromUtf8(msgParam_);
    }

    /**
     * @param value The msgParam to set.
     */
    private void setMsgParam(
            String value) {
        value.getClass();

        msgParam_ = value;
    }

    private void clearMsgParam() {

        msgParam_ = getDefaultInstance().getMsgParam();
    }

    /**
     * @param value The bytes for msgParam to set.
     */
    private void setMsgParamBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        msgParam_ = value.toStringUtf8();

    }

    public static final int BODY_FIELD_NUMBER = 40;
    private AlarmResponse body_;

    @Override
    public boolean hasBody() {
        return body_ != null;
    }

    @Override
    public AlarmResponse getBody() {
        return body_ == null ? AlarmResponse.getDefaultInstance() : body_;
    }

    private void setBody(AlarmResponse value) {
        value.getClass();
        body_ = value;

    }

    private void mergeBody(AlarmResponse value) {
        value.getClass();
        if (body_ != null &&
                body_ != AlarmResponse.getDefaultInstance()) {
            body_ =
                    AlarmResponse.newBuilder(body_).mergeFrom(value).buildPartial();
        } else {
            body_ = value;
        }

    }

    private void clearBody() {
        body_ = null;
    }

    public static EstablishResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static EstablishResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite
                    extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EstablishResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static EstablishResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EstablishResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static EstablishResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EstablishResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static EstablishResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EstablishResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static EstablishResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EstablishResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static EstablishResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(EstablishResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code EstablishResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    EstablishResponse, Builder> implements
            EstablishResponseOrBuilder {
        // Construct using cn.selvalio.rlm.alarm.EstablishResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * @return The enum numeric value on the wire for msgCode.
         */
        @Override
        public int getMsgCodeValue() {
            return instance.getMsgCodeValue();
        }

        /**
         * @param value The enum numeric value on the wire for msgCode to set.
         * @return This builder for chaining.
         */
        public Builder setMsgCodeValue(int value) {
            copyOnWrite();
            instance.setMsgCodeValue(value);
            return this;
        }

        /**
         * @return The msgCode.
         */
        @Override
        public RetCode getMsgCode() {
            return instance.getMsgCode();
        }

        /**
         * @param value The msgCode to set.
         * @return This builder for chaining.
         */
        public Builder setMsgCode(RetCode value) {
            copyOnWrite();
            instance.setMsgCode(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearMsgCode() {
            copyOnWrite();
            instance.clearMsgCode();
            return this;
        }

        /**
         * @return The msgDesc.
         */
        @Override
        public String getMsgDesc() {
            return instance.getMsgDesc();
        }

        /**
         * @return The bytes for msgDesc.
         */
        @Override
        public ByteString
        getMsgDescBytes() {
            return instance.getMsgDescBytes();
        }

        /**
         * @param value The msgDesc to set.
         * @return This builder for chaining.
         */
        public Builder setMsgDesc(
                String value) {
            copyOnWrite();
            instance.setMsgDesc(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearMsgDesc() {
            copyOnWrite();
            instance.clearMsgDesc();
            return this;
        }

        /**
         * @param value The bytes for msgDesc to set.
         * @return This builder for chaining.
         */
        public Builder setMsgDescBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMsgDescBytes(value);
            return this;
        }

        /**
         * @return The msgParam.
         */
        @Override
        public String getMsgParam() {
            return instance.getMsgParam();
        }

        /**
         * @return The bytes for msgParam.
         */
        @Override
        public ByteString
        getMsgParamBytes() {
            return instance.getMsgParamBytes();
        }

        /**
         * @param value The msgParam to set.
         * @return This builder for chaining.
         */
        public Builder setMsgParam(
                String value) {
            copyOnWrite();
            instance.setMsgParam(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearMsgParam() {
            copyOnWrite();
            instance.clearMsgParam();
            return this;
        }

        /**
         * @param value The bytes for msgParam to set.
         * @return This builder for chaining.
         */
        public Builder setMsgParamBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMsgParamBytes(value);
            return this;
        }

        @Override
        public boolean hasBody() {
            return instance.hasBody();
        }

        @Override
        public AlarmResponse getBody() {
            return instance.getBody();
        }

        public Builder setBody(AlarmResponse value) {
            copyOnWrite();
            instance.setBody(value);
            return this;
        }

        public Builder setBody(
                AlarmResponse.Builder builderForValue) {
            copyOnWrite();
            instance.setBody(builderForValue.build());
            return this;
        }

        public Builder mergeBody(AlarmResponse value) {
            copyOnWrite();
            instance.mergeBody(value);
            return this;
        }

        public Builder clearBody() {
            copyOnWrite();
            instance.clearBody();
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
                return new EstablishResponse();
            }
            case 4: { // new builder
                return new Builder();
            }
            case 2: { // build message info
                Object[] objects = new Object[] {
                        "msgCode_",
                        "msgDesc_",
                        "msgParam_",
                        "body_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\n(\u0004\u0000\u0000\u0000\n\f\u0014\u0208" +
                                "\u001e\u0208(\t";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 5: { // default instance
                return DEFAULT_INSTANCE;
            }
            case 6: { // parser
                Parser<EstablishResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (EstablishResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            EstablishResponse>(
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


    private static final EstablishResponse DEFAULT_INSTANCE;

    static {
        EstablishResponse defaultInstance = new EstablishResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                EstablishResponse.class, defaultInstance);
    }

    public static EstablishResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EstablishResponse> PARSER;

    public static Parser<EstablishResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
