package cn.selvalio.ularm.alarm;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by EstablishRequest and its Builder. getPlatform maps unknown wire numbers to
 * Platform.UNRECOGNIZED, while getPlatformValue returns the raw number, so use the latter to keep
 * values this enum lacks.
 */
public interface EstablishRequestOrBuilder extends
    MessageLiteOrBuilder {

  @Override
  MessageLite getDefaultInstanceForType();

  @Override
  boolean isInitialized();

  /**
   * <code>string SN = 10;</code>
   * @return The sN.
   */
  java.lang.String getSN();
  /**
   * <code>string SN = 10;</code>
   * @return The bytes for sN.
   */
  com.google.protobuf.ByteString
      getSNBytes();

  /**
   * <code>string user_id = 20;</code>
   * @return The userId.
   */
  java.lang.String getUserId();
  /**
   * <code>string user_id = 20;</code>
   * @return The bytes for userId.
   */
  com.google.protobuf.ByteString
      getUserIdBytes();

  /**
   * <code>.alarm.Platform platform = 30;</code>
   * @return The enum numeric value on the wire for platform.
   */
  int getPlatformValue();
  /**
   * <code>.alarm.Platform platform = 30;</code>
   * @return The platform.
   */
  cn.selvalio.ularm.alarm.Platform getPlatform();

  /**
   * <code>string device_token = 40;</code>
   * @return The deviceToken.
   */
  java.lang.String getDeviceToken();
  /**
   * <code>string device_token = 40;</code>
   * @return The bytes for deviceToken.
   */
  com.google.protobuf.ByteString
      getDeviceTokenBytes();
}
