package cn.selvalio.rlm.alarm;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view of EstablishResponse shared by the message and its builder, so callers can read
 * fields without knowing which one they hold.
 */
public interface EstablishResponseOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return The enum numeric value on the wire for msgCode.
   */
  int getMsgCodeValue();
  /**
   * @return The msgCode.
   */
  RetCode getMsgCode();

  /**
   * @return The msgDesc.
   */
  String getMsgDesc();
  /**
   * @return The bytes for msgDesc.
   */
  ByteString
      getMsgDescBytes();

  /**
   * @return The msgParam.
   */
  String getMsgParam();
  /**
   * @return The bytes for msgParam.
   */
  ByteString
      getMsgParamBytes();

  /**
   * True only when body was set or merged; getBody never returns null, it falls back to the
   * default instance.
   */
  boolean hasBody();

  AlarmResponse getBody();

  @Override
  MessageLite getDefaultInstanceForType();

  @Override
  boolean isInitialized();
}
