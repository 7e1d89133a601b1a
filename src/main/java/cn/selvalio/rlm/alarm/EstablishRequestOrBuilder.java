package cn.selvalio.rlm.alarm;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by EstablishRequest and its Builder alike. getPlatform maps numbers Platform does
 * not know to UNRECOGNIZED, while getPlatformValue keeps the raw wire number, so use it to
 * round-trip unknown values.
 */
public interface EstablishRequestOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return The sN.
   */
  String getSN();
  /**
   * @return The bytes for sN.
   */
  ByteString
      getSNBytes();

  /**
   * @return The userId.
   */
  String getUserId();
  /**
   * @return The bytes for userId.
   */
  ByteString
      getUserIdBytes();

  /**
   * @return The enum numeric value on the wire for platform.
   */
  int getPlatformValue();
  /**
   * @return The platform.
   */
  Platform getPlatform();

  /**
   * @return The deviceToken.
   */
  String getDeviceToken();
  /**
   * @return The bytes for deviceToken.
   */
  ByteString
      getDeviceTokenBytes();

  /**
   * @return The companyId.
   */
  String getCompanyId();
  /**
   * @return The bytes for companyId.
   */
  ByteString
      getCompanyIdBytes();

  @Override
  MessageLite getDefaultInstanceForType();

  @Override
  boolean isInitialized();
}
