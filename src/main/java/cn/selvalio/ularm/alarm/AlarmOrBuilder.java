package cn.selvalio.ularm.alarm;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read accessors for an Alarm message. Each text getter has a Bytes form that returns the same
 * text as UTF-8 bytes.
 */
public interface AlarmOrBuilder extends
    MessageLiteOrBuilder {

  @Override
  MessageLite getDefaultInstanceForType();

  @Override
  boolean isInitialized();

  /**
   * @return The ruleName.
   */
  java.lang.String getRuleName();
  /**
   * @return The bytes for ruleName.
   */
  com.google.protobuf.ByteString
      getRuleNameBytes();

  /**
   * @return The metricName.
   */
  java.lang.String getMetricName();
  /**
   * @return The bytes for metricName.
   */
  com.google.protobuf.ByteString
      getMetricNameBytes();

  int getTagsCount();
  boolean containsTags(
      java.lang.String key);
  /**
   * Deprecated alias of getTagsMap, which should be used instead.
   */
  @java.lang.Deprecated
  java.util.Map<java.lang.String, java.lang.String>
  getTags();
  java.util.Map<java.lang.String, java.lang.String>
  getTagsMap();

  /**
   * Returns defaultValue when the key is absent, so no containsTags check is needed first.
   */
  java.lang.String getTagsOrDefault(
      java.lang.String key,
      java.lang.String defaultValue);

  /**
   * Throws IllegalArgumentException when the key is absent, so check containsTags first or use
   * getTagsOrDefault.
   */
  java.lang.String getTagsOrThrow(
      java.lang.String key);

  /**
   * @return The value.
   */
  double getValue();

  /**
   * @return The unit.
   */
  java.lang.String getUnit();
  /**
   * @return The bytes for unit.
   */
  com.google.protobuf.ByteString
      getUnitBytes();

  /**
   * @return The thresholdCompare.
   */
  int getThresholdCompare();

  /**
   * @return The thresholdValue.
   */
  long getThresholdValue();

  /**
   * @return The duration.
   */
  long getDuration();

  /**
   * @return The alarmTime.
   */
  long getAlarmTime();

  /**
   * @return The status.
   */
  int getStatus();

  /**
   * @return The itemId.
   */
  long getItemId();

  /**
   * @return The endPoint.
   */
  java.lang.String getEndPoint();
  /**
   * @return The bytes for endPoint.
   */
  com.google.protobuf.ByteString
      getEndPointBytes();

  /**
   * @return The priority.
   */
  java.lang.String getPriority();
  /**
   * @return The bytes for priority.
   */
  com.google.protobuf.ByteString
      getPriorityBytes();

  /**
   * @return The priorityInt.
   */
  int getPriorityInt();

  /**
   * @return The content.
   */
  java.lang.String getContent();
  /**
   * @return The bytes for content.
   */
  com.google.protobuf.ByteString
      getContentBytes();
}
