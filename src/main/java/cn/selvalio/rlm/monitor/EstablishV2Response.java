package cn.selvalio.rlm.monitor;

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

/*
 *ESTABLISH_V2建立长连接的响应结构
 */
public final class EstablishV2Response extends
        GeneratedMessageLite<EstablishV2Response, EstablishV2Response.Builder> implements
        EstablishV2ResponseOrBuilder {
    private EstablishV2Response() {
        msgDesc_ = "";
        msgParam_ = "";
    }

    public static final int MSG_CODE_FIELD_NUMBER = 10;
    private int msgCode_;
    /**
     * <code>RetCode msg_code = 10;</code>
     *
     * @return The enum numeric value on the wire for msgCode.
     */
    @Override
    public int getMsgCodeValue() {
        return msgCode_;
    }

    /**
     * <code>RetCode msg_code = 10;</code>
     *
     * @return The msgCode.
     */
    @Override
    public RetCode getMsgCode() {
        RetCode result = RetCode.forNumber(msgCode_);
        return result == null ? RetCode.UNRECOGNIZED : result;
    }

    /**
     * <code>RetCode msg_code = 10;</code>
     *
     * @param value The enum numeric value on the wire for msgCode to set.
     */
    private void setMsgCodeValue(int value) {
        msgCode_ = value;
    }

    /**
     * <code>RetCode msg_code = 10;</code>
     *
     * @param value The msgCode to set.
     */
    private void setMsgCode(RetCode value) {
        msgCode_ = value.getNumber();
    }

    /**
     * <code>RetCode msg_code = 10;</code>
     */
    private void clearMsgCode() {
        msgCode_ = 0;
    }

    public static final int MSG_DESC_FIELD_NUMBER = 20;
    private String msgDesc_;
    /**
     * <code>string msg_desc = 20;</code>
     *
     * @return The msgDesc.
     */
    @Override
    public String getMsgDesc() {
        return msgDesc_;
    }

    /**
     * <code>string msg_desc = 20;</code>
     *
     * @return The bytes for msgDesc.
     */
    @Override
    public ByteString getMsgDescBytes() {
        return ByteString.copyFromUtf8(msgDesc_);
    }

    /**
     * <code>string msg_desc = 20;</code>
     *
     * @param value The msgDesc to set.
     */
    private void setMsgDesc(
            String value) {
        value.getClass();

        msgDesc_ = value;
    }

    /**
     * <code>string msg_desc = 20;</code>
     */
    private void clearMsgDesc() {

        msgDesc_ = getDefaultInstance().getMsgDesc();
    }

    /**
     * <code>string msg_desc = 20;</code>
     *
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
     * <code>string msg_param = 30;</code>
     *
     * @return The msgParam.
     */
    @Override
    public String getMsgParam() {
        return msgParam_;
    }

    /**
     * <code>string msg_param = 30;</code>
     *
     * @return The bytes for msgParam.
     */
    @Override
    public ByteString getMsgParamBytes() {
        return ByteString.copyFromUtf8(msgParam_);
    }

    /**
     * <code>string msg_param = 30;</code>
     *
     * @param value The msgParam to set.
     */
    private void setMsgParam(
            String value) {
        value.getClass();

        msgParam_ = value;
    }

    /**
     * <code>string msg_param = 30;</code>
     */
    private void clearMsgParam() {

        msgParam_ = getDefaultInstance().getMsgParam();
    }

    /**
     * <code>string msg_param = 30;</code>
     *
     * @param value The bytes for msgParam to set.
     */
    private void setMsgParamBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);

        msgParam_ = value.toStringUtf8();
    }

    public static final int BODY_FIELD_NUMBER = 40;
    private MonitorResponse body_;
    /**
     * <pre>
     **响应体
     * </pre>
     *
     * <code>MonitorResponse body = 40;</code>
     */
    @Override
    public boolean hasBody() {
        return body_ != null;
    }

    /**
     * <pre>
     **响应体
     * </pre>
     *
     * <code>MonitorResponse body = 40;</code>
     */
    @Override
    public MonitorResponse getBody() {
        return body_ == null ? MonitorResponse.getDefaultInstance() : body_;
    }

    /**
     * <pre>
     **响应体
     * </pre>
     *
     * <code>MonitorResponse body = 40;</code>
     */
    private void setBody(MonitorResponse value) {
        value.getClass();
        body_ = value;
    }

    /**
     * <pre>
     **响应体
     * </pre>
     *
     * <code>MonitorResponse body = 40;</code>
     */
    private void mergeBody(MonitorResponse value) {
        value.getClass();
        if (body_ != null &&
                body_ != MonitorResponse.getDefaultInstance()) {
            body_ =
                    MonitorResponse.newBuilder(body_).mergeFrom(value).buildPartial();
        } else {
            body_ = value;
        }
    }

    /**
     * <pre>
     **响应体
     * </pre>
     *
     * <code>MonitorResponse body = 40;</code>
     */
    private void clearBody() {
        body_ = null;
    }

    public static EstablishV2Response parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static EstablishV2Response parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EstablishV2Response parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static EstablishV2Response parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EstablishV2Response parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static EstablishV2Response parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EstablishV2Response parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static EstablishV2Response parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EstablishV2Response parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static EstablishV2Response parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EstablishV2Response parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static EstablishV2Response parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(EstablishV2Response prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     *ESTABLISH_V2建立长连接的响应结构
     * </pre>
     * <p>
     * Protobuf type {@code EstablishV2Response}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    EstablishV2Response, Builder> implements
            EstablishV2ResponseOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>RetCode msg_code = 10;</code>
         *
         * @return The enum numeric value on the wire for msgCode.
         */
        @Override
        public int getMsgCodeValue() {
            return instance.getMsgCodeValue();
        }

        /**
         * <code>RetCode msg_code = 10;</code>
         *
         * @param value The enum numeric value on the wire for msgCode to set.
         * @return This builder for chaining.
         */
        public Builder setMsgCodeValue(int value) {
            copyOnWrite();
            instance.setMsgCodeValue(value);
            return this;
        }

        /**
         * <code>RetCode msg_code = 10;</code>
         *
         * @return The msgCode.
         */
        @Override
        public RetCode getMsgCode() {
            return instance.getMsgCode();
        }

        /**
         * <code>RetCode msg_code = 10;</code>
         *
         * @param value The msgCode to set.
         * @return This builder for chaining.
         */
        public Builder setMsgCode(RetCode value) {
            copyOnWrite();
            instance.setMsgCode(value);
            return this;
        }

        /**
         * <code>RetCode msg_code = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMsgCode() {
            copyOnWrite();
            instance.clearMsgCode();
            return this;
        }

        /**
         * <code>string msg_desc = 20;</code>
         *
         * @return The msgDesc.
         */
        @Override
        public String getMsgDesc() {
            return instance.getMsgDesc();
        }

        /**
         * <code>string msg_desc = 20;</code>
         *
         * @return The bytes for msgDesc.
         */
        @Override
        public ByteString getMsgDescBytes() {
            return instance.getMsgDescBytes();
        }

        /**
         * <code>string msg_desc = 20;</code>
         *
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
         * <code>string msg_desc = 20;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMsgDesc() {
            copyOnWrite();
            instance.clearMsgDesc();
            return this;
        }

        /**
         * <code>string msg_desc = 20;</code>
         *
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
         * <code>string msg_param = 30;</code>
         *
         * @return The msgParam.
         */
        @Override
        public String getMsgParam() {
            return instance.getMsgParam();
        }

        /**
         * <code>string msg_param = 30;</code>
         *
         * @return The bytes for msgParam.
         */
        @Override
        public ByteString getMsgParamBytes() {
            return instance.getMsgParamBytes();
        }

        /**
         * <code>string msg_param = 30;</code>
         *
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
         * <code>string msg_param = 30;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMsgParam() {
            copyOnWrite();
            instance.clearMsgParam();
            return this;
        }

        /**
         * <code>string msg_param = 30;</code>
         *
         * @param value The bytes for msgParam to set.
         * @return This builder for chaining.
         */
        public Builder setMsgParamBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMsgParamBytes(value);
            return this;
        }

        /**
         * <pre>
         **响应体
         * </pre>
         *
         * <code>MonitorResponse body = 40;</code>
         */
        @Override
        public boolean hasBody() {
            return instance.hasBody();
        }

        /**
         * <pre>
         **响应体
         * </pre>
         *
         * <code>MonitorResponse body = 40;</code>
         */
        @Override
        public MonitorResponse getBody() {
            return instance.getBody();
        }

        /**
         * <pre>
         **响应体
         * </pre>
         *
         * <code>MonitorResponse body = 40;</code>
         */
        public Builder setBody(MonitorResponse value) {
            copyOnWrite();
            instance.setBody(value);
            return this;
        }

        /**
         * <pre>
         **响应体
         * </pre>
         *
         * <code>MonitorResponse body = 40;</code>
         */
        public Builder setBody(
                MonitorResponse.Builder builderForValue) {
            copyOnWrite();
            instance.setBody(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         **响应体
         * </pre>
         *
         * <code>MonitorResponse body = 40;</code>
         */
        public Builder mergeBody(MonitorResponse value) {
            copyOnWrite();
            instance.mergeBody(value);
            return this;
        }

        /**
         * <pre>
         **响应体
         * </pre>
         *
         * <code>MonitorResponse body = 40;</code>
         */
        public Builder clearBody() {
            copyOnWrite();
            instance.clearBody();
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
                return new EstablishV2Response();
            }
            case 4: {
                // new builder
                return new Builder();
            }
            case 2: {
                // field layout used by the runtime schema
                Object[] objects = new Object[]{
                        "msgCode_",
                        "msgDesc_",
                        "msgParam_",
                        "body_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\n(\u0004\u0000\u0000\u0000\n\f\u0014\u0208\u001e" +
                                "\u0208(\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 5: {
                // default instance
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // lazily created parser
                Parser<EstablishV2Response> parser = PARSER;
                if (parser == null) {
                    synchronized (EstablishV2Response.class) {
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

    private static final EstablishV2Response DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new EstablishV2Response();
        GeneratedMessageLite.registerDefaultInstance(EstablishV2Response.class, DEFAULT_INSTANCE);
    }

    public static EstablishV2Response getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EstablishV2Response> PARSER;

    public static Parser<EstablishV2Response> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
