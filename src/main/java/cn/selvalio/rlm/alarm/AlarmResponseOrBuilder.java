package cn.selvalio.rlm.alarm;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AlarmResponseOrBuilder extends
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
   * @return The sendTime.
   */
  long getSendTime();

  /**
   * @return The status.
   */
  long getStatus();

  boolean hasAlarm();
  /**
   * Never returns null: an unset alarm reads as Alarm's default instance, so use hasAlarm to tell
   * unset apart.
   */
  Alarm getAlarm();

  @Override
  MessageLite getDefaultInstanceForType();

  @Override
  boolean isInitialized();
}
