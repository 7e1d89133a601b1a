package cn.selvalio.rlm.monitor;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by EstablishV2Response and its Builder, so callers can read msg_code,
 * msg_desc, msg_param and body from either. On the message, an unknown msg_code number yields
 * RetCode.UNRECOGNIZED while getMsgCodeValue keeps the raw number.
 */
public interface EstablishV2ResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * Redeclared from MessageLiteOrBuilder; the message always reports itself initialized, since
     * it has no required fields.
     */
    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();

    /**
     * <code>RetCode msg_code = 10;</code>
     *
     * @return The enum numeric value on the wire for msgCode.
     */
    int getMsgCodeValue();
    /**
     * <code>RetCode msg_code = 10;</code>
     *
     * @return The msgCode.
     */
    RetCode getMsgCode();

    /**
     * <code>string msg_desc = 20;</code>
     *
     * @return The msgDesc.
     */
    String getMsgDesc();
    /**
     * <code>string msg_desc = 20;</code>
     *
     * @return The bytes for msgDesc.
     */
    ByteString
            getMsgDescBytes();

    /**
     * <code>string msg_param = 30;</code>
     *
     * @return The msgParam.
     */
    String getMsgParam();
    /**
     * <code>string msg_param = 30;</code>
     *
     * @return The bytes for msgParam.
     */
    ByteString
            getMsgParamBytes();

    /**
     * <pre>
     **响应体
     * </pre>
     *
     * <code>MonitorResponse body = 40;</code>
     */
    boolean hasBody();
    /**
     * <pre>
     **响应体
     * </pre>
     *
     * <code>MonitorResponse body = 40;</code>
     */
    MonitorResponse getBody();
}
