package cn.selvalio.ularm.alarm;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

import v3.ByteString;
import v3.CodedInputStream;
import v3.ExtensionRegistryLite;
import v3.FieldType;
import v3.GeneratedMessageLite;
import v3.InvalidProtocolBufferException;
import v3.MapEntryLite;
import v3.MapFieldLite;
import v3.Parser;

public final class Alarm extends GeneratedMessageLite<Alarm, Alarm.Builder>
    implements AlarmOrBuilder {
  private Alarm() {
    metricName_ = "";
    unit_ = "";
    endPoint_ = "";
    content_ = "";
    priority_ = "";
    ruleName_ = "";
  }

  public static final int THRESHOLD_VALUE_FIELD_NUMBER = 10;
  private long thresholdValue_;
  /**
   * <code>int64 threshold_value = 10;</code>
   * @return The thresholdValue.
   */
  @Override
  public long getThresholdValue() {
    return thresholdValue_;
  }
  /**
   * <code>int64 threshold_value = 10;</code>
   * @param value The thresholdValue to set.
   */
  private void setThresholdValue(long value) {

    thresholdValue_ = value;
  }
  /**
   * @see #setThresholdValue(long)
   */
  private void clearThresholdValue() {

    thresholdValue_ = 0L;
  }

  public static final int THRESHOLD_COMPARE_FIELD_NUMBER = 20;
  private int thresholdCompare_;
  /**
   * <code>int32 threshold_compare = 20;</code>
   * @return The thresholdCompare.
   */
  @Override
  public int getThresholdCompare() {
    return thresholdCompare_;
  }
  /**
   * <code>int32 threshold_compare = 20;</code>
   * @param value The thresholdCompare to set.
   */
  private void setThresholdCompare(int value) {
    thresholdCompare_ = value;
  }
  /**
   * @see #setThresholdCompare(int)
   */
  private void clearThresholdCompare() {

    thresholdCompare_ = 0;
  }

  public static final int VALUE_FIELD_NUMBER = 30;
  private double value_;
  /**
   * <code>double value = 30;</code>
   * @return The value.
   */
  @Override
  public double getValue() {
    return value_;
  }
  /**
   * <code>double value = 30;</code>
   * @param value The value to set.
   */
  private void setValue(double value) {

    value_ = value;
  }
  /**
   * @see #setValue(double)
   */
  private void clearValue() {

    value_ = 0D;
  }

  public static final int METRIC_NAME_FIELD_NUMBER = 40;
  private String metricName_;
  /**
   *
   * @return The metricName.
   */
  @Override
  public String getMetricName() {
    return metricName_;
  }
  /**
   *
   * @return The bytes for metricName.
   */
  @Override
  public ByteString
      getMetricNameBytes() {
    return ByteString.copyFromUtf8(metricName_);
  }
  /**
   *
   * @param value The metricName to set.
   */
  private void setMetricName(
      String value) {
    value.getClass();

    metricName_ = value;
  }
  /**
   *
   * @param value The bytes for metricName to set.
   */
  private void setMetricNameBytes(
      ByteString value) {
    v3.AbstractMessageLite.checkByteStringIsUtf8(value);
    metricName_ = value.toStringUtf8();
  }
  /**
   * @see #setMetricName(String)
   */
  private void clearMetricName() {

    metricName_ = getDefaultInstance().getMetricName();
  }

  public static final int ITEM_ID_FIELD_NUMBER = 50;
  private long itemId_;
  /**
   *
   * @return The itemId.
   */
  @Override
  public long getItemId() {
    return itemId_;
  }
  /**
   *
   * @param value The itemId to set.
   */
  private void setItemId(long value) {

    itemId_ = value;
  }
  /**
   * @see #setItemId(long)
   */
  private void clearItemId() {

    itemId_ = 0L;
  }

  public static final int UNIT_FIELD_NUMBER = 60;
  private String unit_;
  /**
   *
   * @return The unit.
   */
  @Override
  public String getUnit() {
    return unit_;
  }
  /**
   *
   * @return The bytes for unit.
   */
  @Override
  public ByteString
      getUnitBytes() {
    return ByteString.copyFromUtf8(unit_);
  }
  /**
   *
   * @param value The unit to set.
   */
  private void setUnit(
      String value) {
    value.getClass();

    unit_ = value;
  }
  /**
   *
   * @param value The bytes for unit to set.
   */
  private void setUnitBytes(
      ByteString value) {
    v3.AbstractMessageLite.checkByteStringIsUtf8(value);
    unit_ = value.toStringUtf8();
  }
  /**
   * @see #setUnit(String)
   */
  private void clearUnit() {

    unit_ = getDefaultInstance().getUnit();
  }

  public static final int END_POINT_FIELD_NUMBER = 70;
  private String endPoint_;
  /**
   *
   * @return The endPoint.
   */
  @Override
  public String getEndPoint() {
    return endPoint_;
  }
  /**
   *
   * @return The bytes for endPoint.
   */
  @Override
  public ByteString
      getEndPointBytes() {
    return ByteString.copyFromUtf8(endPoint_);
  }
  /**
   *
   * @param value The endPoint to set.
   */
  private void setEndPoint(
      String value) {
    value.getClass();

    endPoint_ = value;
  }
  /**
   *
   * @param value The bytes for endPoint to set.
   */
  private void setEndPointBytes(
      ByteString value) {
    v3.AbstractMessageLite.checkByteStringIsUtf8(value);
    endPoint_ = value.toStringUtf8();
  }
  /**
   * @see #setEndPoint(String)
   */
  private void clearEndPoint() {

    endPoint_ = getDefaultInstance().getEndPoint();
  }

  public static final int STATUS_FIELD_NUMBER = 80;
  private int status_;
  /**
   * <code>int32 status = 80;</code>
   * @return The status.
   */
  @Override
  public int getStatus() {
    return status_;
  }
  /**
   * <code>int32 status = 80;</code>
   * @param value The status to set.
   */
  private void setStatus(int value) {

    status_ = value;
  }
  /**
   * @see #setStatus(int)
   */
  private void clearStatus() {

    status_ = 0;
  }

  public static final int TAGS_FIELD_NUMBER = 90;
  public static final class TagsEntryHolder {
    public static final MapEntryLite<String, String>
        tagsEntry = new MapEntryLite<>(
                FieldType.STRING,
                "",
                FieldType.STRING,
                ""
                );
  }
  private MapFieldLite<
      String, String> tags_ =
      MapFieldLite.EMPTY_MAP_FIELD;
  private MapFieldLite<String, String>
  internalGetTags() {
    return tags_;
  }
  private MapFieldLite<String, String>
  internalGetMutableTags() {
    if (!tags_.isMutable) {
      tags_ = tags_.mutableCopy();
    }
    return tags_;
  }
  @Override

  public int getTagsCount() {
    return internalGetTags().size();
  }
  /**
   * <code>map&lt;string, string&gt; tags = 90;</code>
   */
  @Override

  public boolean containsTags(
      String key) {
    key.getClass();
    return internalGetTags().containsKey(key);
  }
  /**
   * Use {@link #getTagsMap()} instead.
   */
  @Override
  @Deprecated
  public Map<String, String> getTags() {
    return getTagsMap();
  }
  /**
   * <code>map&lt;string, string&gt; tags = 90;</code>
   */
  @Override

  public Map<String, String> getTagsMap() {
    return Collections.unmodifiableMap(
        internalGetTags());
  }
  /**
   * <code>map&lt;string, string&gt; tags = 90;</code>
   */
  @Override

  public String getTagsOrDefault(
      String key,
      String defaultValue) {
    key.getClass();
    MapFieldLite<String, String> map =
        internalGetTags();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, string&gt; tags = 90;</code>
   */
  @Override

  public String getTagsOrThrow(
      String key) {
    key.getClass();
    MapFieldLite<String, String> map =
        internalGetTags();
    if (!map.containsKey(key)) {
      throw new IllegalArgumentException();
    }
    return map.get(key);
  }
  private Map<String, String> getMutableTagsMap() {
    return internalGetMutableTags();
  }

  public static final int ALARM_TIME_FIELD_NUMBER = 100;
  private long alarmTime_;
  /**
   * <code>int64 alarm_time = 100;</code>
   * @return The alarmTime.
   */
  @Override
  public long getAlarmTime() {
    return alarmTime_;
  }
  /**
   * <code>int64 alarm_time = 100;</code>
   * @param value The alarmTime to set.
   */
  private void setAlarmTime(long value) {

    alarmTime_ = value;
  }
  /**
   * @see #setAlarmTime(long)
   */
  private void clearAlarmTime() {

    alarmTime_ = 0L;
  }

  public static final int CONTENT_FIELD_NUMBER = 110;
  private String content_;
  /**
   * <code>string content = 110;</code>
   * @return The content.
   */
  @Override
  public String getContent() {
    return content_;
  }
  /**
   * <code>string content = 110;</code>
   * @return The bytes for content.
   */
  @Override
  public ByteString
      getContentBytes() {
    return ByteString.copyFromUtf8(content_);
  }
  /**
   * <code>string content = 110;</code>
   * @param value The content to set.
   */
  private void setContent(
      String value) {
    value.getClass();

    content_ = value;
  }
  /**
   * <code>string content = 110;</code>
   * @param value The bytes for content to set.
   */
  private void setContentBytes(
      ByteString value) {
    v3.AbstractMessageLite.checkByteStringIsUtf8(value);
    content_ = value.toStringUtf8();
  }
  /**
   * @see #setContent(String)
   */
  private void clearContent() {

    content_ = getDefaultInstance().getContent();
  }

  public static final int PRIORITY_FIELD_NUMBER = 120;
  private String priority_;
  /**
   * <pre>
   * 优先级
   * </pre>
   *
   * <code>string priority = 120;</code>
   * @return The priority.
   */
  @Override
  public String getPriority() {
    return priority_;
  }
  /**
   * <pre>
   * 优先级
   * </pre>
   *
   * <code>string priority = 120;</code>
   * @return The bytes for priority.
   */
  @Override
  public ByteString
      getPriorityBytes() {
    return ByteString.copyFromUtf8(priority_);
  }
  /**
   * <pre>
   * 优先级
   * </pre>
   *
   * <code>string priority = 120;</code>
   * @param value The priority to set.
   */
  private void setPriority(
      String value) {
    value.getClass();

    priority_ = value;
  }
  /**
   * <pre>
   * 优先级
   * </pre>
   *
   * <code>string priority = 120;</code>
   * @param value The bytes for priority to set.
   */
  private void setPriorityBytes(
      ByteString value) {
    v3.AbstractMessageLite.checkByteStringIsUtf8(value);
    priority_ = value.toStringUtf8();
  }
  /**
   * @see #setPriority(String)
   */
  private void clearPriority() {

    priority_ = getDefaultInstance().getPriority();
  }

  public static final int PRIORITY_INT_FIELD_NUMBER = 130;
  private int priorityInt_;
  /**
   * <pre>
   * 优先级数字
   * </pre>
   *
   * <code>int32 priority_int = 130;</code>
   * @return The priorityInt.
   */
  @Override
  public int getPriorityInt() {
    return priorityInt_;
  }
  /**
   * <pre>
   * 优先级数字
   * </pre>
   *
   * <code>int32 priority_int = 130;</code>
   * @param value The priorityInt to set.
   */
  private void setPriorityInt(int value) {

    priorityInt_ = value;
  }
  /**
   * @see #setPriorityInt(int)
   */
  private void clearPriorityInt() {

    priorityInt_ = 0;
  }

  public static final int DURATION_FIELD_NUMBER = 140;
  private long duration_;
  /**
   * <code>int64 duration = 140;</code>
   * @return The duration.
   */
  @Override
  public long getDuration() {
    return duration_;
  }
  /**
   * <code>int64 duration = 140;</code>
   * @param value The duration to set.
   */
  private void setDuration(long value) {

    duration_ = value;
  }
  /**
   * @see #setDuration(long)
   */
  private void clearDuration() {

    duration_ = 0L;
  }

  public static final int RULE_NAME_FIELD_NUMBER = 150;
  private String ruleName_;
  /**
   * <pre>
   * 规则名称
   * </pre>
   *
   * <code>string rule_name = 150;</code>
   * @return The ruleName.
   */
  @Override
  public String getRuleName() {
    return ruleName_;
  }
  /**
   * <pre>
   * 规则名称
   * </pre>
   *
   * <code>string rule_name = 150;</code>
   * @return The bytes for ruleName.
   */
  @Override
  public ByteString
      getRuleNameBytes() {
    return ByteString.copyFromUtf8(ruleName_);
  }
  /**
   * <pre>
   * 规则名称
   * </pre>
   *
   * <code>string rule_name = 150;</code>
   * @param value The ruleName to set.
   */
  private void setRuleName(
      String value) {
    value.getClass();

    ruleName_ = value;
  }
  /**
   * <pre>
   * 规则名称
   * </pre>
   *
   * <code>string rule_name = 150;</code>
   * @param value The bytes for ruleName to set.
   */
  private void setRuleNameBytes(
      ByteString value) {
    v3.AbstractMessageLite.checkByteStringIsUtf8(value);
    ruleName_ = value.toStringUtf8();
  }
  /**
   * @see #setRuleName(String)
   */
  private void clearRuleName() {

    ruleName_ = getDefaultInstance().getRuleName();
  }

  public static Alarm parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Alarm parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Alarm parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Alarm parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Alarm parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Alarm parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Alarm parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Alarm parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Alarm parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Alarm parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Alarm parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Alarm parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Alarm prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Alarm, Builder>
      implements
      AlarmOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>int64 threshold_value = 10;</code>
     * @return The thresholdValue.
     */
    @Override
    public long getThresholdValue() {
      return instance.getThresholdValue();
    }
    /**
     * <code>int64 threshold_value = 10;</code>
     * @param value The thresholdValue to set.
     * @return This builder for chaining.
     */
    public Builder setThresholdValue(long value) {
      copyOnWrite();
      instance.setThresholdValue(value);
      return this;
    }
    /**
     * <code>int64 threshold_value = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearThresholdValue() {
      copyOnWrite();
      instance.clearThresholdValue();
      return this;
    }

    /**
     * <code>int32 threshold_compare = 20;</code>
     * @return The thresholdCompare.
     */
    @Override
    public int getThresholdCompare() {
      return instance.getThresholdCompare();
    }
    /**
     * <code>int32 threshold_compare = 20;</code>
     * @param value The thresholdCompare to set.
     * @return This builder for chaining.
     */
    public Builder setThresholdCompare(int value) {
      copyOnWrite();
      instance.setThresholdCompare(value);
      return this;
    }
    /**
     * <code>int32 threshold_compare = 20;</code>
     * @return This builder for chaining.
     */
    public Builder clearThresholdCompare() {
      copyOnWrite();
      instance.clearThresholdCompare();
      return this;
    }

    /**
     * <code>double value = 30;</code>
     * @return The value.
     */
    @Override
    public double getValue() {
      return instance.getValue();
    }
    /**
     * <code>double value = 30;</code>
     * @param value The value to set.
     * @return This builder for chaining.
     */
    public Builder setValue(double value) {
      copyOnWrite();
      instance.setValue(value);
      return this;
    }
    /**
     * <code>double value = 30;</code>
     * @return This builder for chaining.
     */
    public Builder clearValue() {
      copyOnWrite();
      instance.clearValue();
      return this;
    }

    /**
     *
     * @return The metricName.
     */
    @Override
    public String getMetricName() {
      return instance.getMetricName();
    }
    /**
     *
     * @return The bytes for metricName.
     */
    @Override
    public ByteString
        getMetricNameBytes() {
      return instance.getMetricNameBytes();
    }
    /**
     *
     * @param value The metricName to set.
     * @return This builder for chaining.
     */
    public Builder setMetricName(
        String value) {
      copyOnWrite();
      instance.setMetricName(value);
      return this;
    }
    /**
     *
     * @return This builder for chaining.
     */
    public Builder clearMetricName() {
      copyOnWrite();
      instance.clearMetricName();
      return this;
    }
    /**
     *
     * @param value The bytes for metricName to set.
     * @return This builder for chaining.
     */
    public Builder setMetricNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setMetricNameBytes(value);
      return this;
    }

    /**
     *
     * @return The itemId.
     */
    @Override
    public long getItemId() {
      return instance.getItemId();
    }
    /**
     *
     * @param value The itemId to set.
     * @return This builder for chaining.
     */
    public Builder setItemId(long value) {
      copyOnWrite();
      instance.setItemId(value);
      return this;
    }
    /**
     *
     * @return This builder for chaining.
     */
    public Builder clearItemId() {
      copyOnWrite();
      instance.clearItemId();
      return this;
    }

    /**
     *
     * @return The unit.
     */
    @Override
    public String getUnit() {
      return instance.getUnit();
    }
    /**
     *
     * @return The bytes for unit.
     */
    @Override
    public ByteString
        getUnitBytes() {
      return instance.getUnitBytes();
    }
    /**
     *
     * @param value The unit to set.
     * @return This builder for chaining.
     */
    public Builder setUnit(
        String value) {
      copyOnWrite();
      instance.setUnit(value);
      return this;
    }
    /**
     *
     * @return This builder for chaining.
     */
    public Builder clearUnit() {
      copyOnWrite();
      instance.clearUnit();
      return this;
    }
    /**
     *
     * @param value The bytes for unit to set.
     * @return This builder for chaining.
     */
    public Builder setUnitBytes(
        ByteString value) {
      copyOnWrite();
      instance.setUnitBytes(value);
      return this;
    }

    /**
     *
     * @return The endPoint.
     */
    @Override
    public String getEndPoint() {
      return instance.getEndPoint();
    }
    /**
     *
     * @return The bytes for endPoint.
     */
    @Override
    public ByteString
        getEndPointBytes() {
      return instance.getEndPointBytes();
    }
    /**
     *
     * @param value The endPoint to set.
     * @return This builder for chaining.
     */
    public Builder setEndPoint(
        String value) {
      copyOnWrite();
      instance.setEndPoint(value);
      return this;
    }
    /**
     *
     * @return This builder for chaining.
     */
    public Builder clearEndPoint() {
      copyOnWrite();
      instance.clearEndPoint();
      return this;
    }
    /**
     *
     * @param value The bytes for endPoint to set.
     * @return This builder for chaining.
     */
    public Builder setEndPointBytes(
        ByteString value) {
      copyOnWrite();
      instance.setEndPointBytes(value);
      return this;
    }

    /**
     * <code>int32 status = 80;</code>
     * @return The status.
     */
    @Override
    public int getStatus() {
      return instance.getStatus();
    }
    /**
     * <code>int32 status = 80;</code>
     * @param value The status to set.
     * @return This builder for chaining.
     */
    public Builder setStatus(int value) {
      copyOnWrite();
      instance.setStatus(value);
      return this;
    }
    /**
     * <code>int32 status = 80;</code>
     * @return This builder for chaining.
     */
    public Builder clearStatus() {
      copyOnWrite();
      instance.clearStatus();
      return this;
    }

    @Override

    public int getTagsCount() {
      return instance.getTagsMap().size();
    }
    /**
     * <code>map&lt;string, string&gt; tags = 90;</code>
     */
    @Override

    public boolean containsTags(
        String key) {
      key.getClass();
      return instance.getTagsMap().containsKey(key);
    }
    /**
     * Use {@link #getTagsMap()} instead.
     */
    @Override

    @Deprecated
    public Map<String, String> getTags() {
      return getTagsMap();
    }
    /**
     * <code>map&lt;string, string&gt; tags = 90;</code>
     */
    @Override

    public Map<String, String> getTagsMap() {
      return Collections.unmodifiableMap(
          instance.getTagsMap());
    }
    /**
     * <code>map&lt;string, string&gt; tags = 90;</code>
     */
    @Override

    public String getTagsOrDefault(
        String key,
        String defaultValue) {
      key.getClass();
      Map<String, String> map = instance.getTagsMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; tags = 90;</code>
     */
    @Override

    public String getTagsOrThrow(
        String key) {
      key.getClass();
      Map<String, String> map = instance.getTagsMap();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }
    public Builder clearTags() {
      copyOnWrite();
      instance.getMutableTagsMap().clear();
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; tags = 90;</code>
     */

    public Builder removeTags(
        String key)  {
      key.getClass();
      copyOnWrite();
      instance.getMutableTagsMap().remove(key);
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; tags = 90;</code>
     */
    public Builder putTags(
        String key,
        String value) {
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableTagsMap().put(key, value);
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; tags = 90;</code>
     */

    public Builder putAllTags(
        Map<String, String> values) {
      copyOnWrite();
      instance.getMutableTagsMap().putAll(values);
      return this;
    }

    /**
     * <code>int64 alarm_time = 100;</code>
     * @return The alarmTime.
     */
    @Override
    public long getAlarmTime() {
      return instance.getAlarmTime();
    }
    /**
     * <code>int64 alarm_time = 100;</code>
     * @param value The alarmTime to set.
     * @return This builder for chaining.
     */
    public Builder setAlarmTime(long value) {
      copyOnWrite();
      instance.setAlarmTime(value);
      return this;
    }
    /**
     * <code>int64 alarm_time = 100;</code>
     * @return This builder for chaining.
     */
    public Builder clearAlarmTime() {
      copyOnWrite();
      instance.clearAlarmTime();
      return this;
    }

    /**
     * <code>string content = 110;</code>
     * @return The content.
     */
    @Override
    public String getContent() {
      return instance.getContent();
    }
    /**
     * <code>string content = 110;</code>
     * @return The bytes for content.
     */
    @Override
    public ByteString
        getContentBytes() {
      return instance.getContentBytes();
    }
    /**
     * <code>string content = 110;</code>
     * @param value The content to set.
     * @return This builder for chaining.
     */
    public Builder setContent(
        String value) {
      copyOnWrite();
      instance.setContent(value);
      return this;
    }
    /**
     * <code>string content = 110;</code>
     * @return This builder for chaining.
     */
    public Builder clearContent() {
      copyOnWrite();
      instance.clearContent();
      return this;
    }
    /**
     * <code>string content = 110;</code>
     * @param value The bytes for content to set.
     * @return This builder for chaining.
     */
    public Builder setContentBytes(
        ByteString value) {
      copyOnWrite();
      instance.setContentBytes(value);
      return this;
    }

    /**
     * <pre>
     * 优先级
     * </pre>
     *
     * <code>string priority = 120;</code>
     * @return The priority.
     */
    @Override
    public String getPriority() {
      return instance.getPriority();
    }
    /**
     * <pre>
     * 优先级
     * </pre>
     *
     * <code>string priority = 120;</code>
     * @return The bytes for priority.
     */
    @Override
    public ByteString
        getPriorityBytes() {
      return instance.getPriorityBytes();
    }
    /**
     * <pre>
     * 优先级
     * </pre>
     *
     * <code>string priority = 120;</code>
     * @param value The priority to set.
     * @return This builder for chaining.
     */
    public Builder setPriority(
        String value) {
      copyOnWrite();
      instance.setPriority(value);
      return this;
    }
    /**
     * <pre>
     * 优先级
     * </pre>
     *
     * <code>string priority = 120;</code>
     * @return This builder for chaining.
     */
    public Builder clearPriority() {
      copyOnWrite();
      instance.clearPriority();
      return this;
    }
    /**
     * <pre>
     * 优先级
     * </pre>
     *
     * <code>string priority = 120;</code>
     * @param value The bytes for priority to set.
     * @return This builder for chaining.
     */
    public Builder setPriorityBytes(
        ByteString value) {
      copyOnWrite();
      instance.setPriorityBytes(value);
      return this;
    }

    /**
     * <pre>
     * 优先级数字
     * </pre>
     *
     * <code>int32 priority_int = 130;</code>
     * @return The priorityInt.
     */
    @Override
    public int getPriorityInt() {
      return instance.getPriorityInt();
    }
    /**
     * <pre>
     * 优先级数字
     * </pre>
     *
     * <code>int32 priority_int = 130;</code>
     * @param value The priorityInt to set.
     * @return This builder for chaining.
     */
    public Builder setPriorityInt(int value) {
      copyOnWrite();
      instance.setPriorityInt(value);
      return this;
    }
    /**
     * <pre>
     * 优先级数字
     * </pre>
     *
     * <code>int32 priority_int = 130;</code>
     * @return This builder for chaining.
     */
    public Builder clearPriorityInt() {
      copyOnWrite();
      instance.clearPriorityInt();
      return this;
    }

    /**
     * <code>int64 duration = 140;</code>
     * @return The duration.
     */
    @Override
    public long getDuration() {
      return instance.getDuration();
    }
    /**
     * <code>int64 duration = 140;</code>
     * @param value The duration to set.
     * @return This builder for chaining.
     */
    public Builder setDuration(long value) {
      copyOnWrite();
      instance.setDuration(value);
      return this;
    }
    /**
     * <code>int64 duration = 140;</code>
     * @return This builder for chaining.
     */
    public Builder clearDuration() {
      copyOnWrite();
      instance.clearDuration();
      return this;
    }

    /**
     * <pre>
     * 规则名称
     * </pre>
     *
     * <code>string rule_name = 150;</code>
     * @return The ruleName.
     */
    @Override
    public String getRuleName() {
      return instance.getRuleName();
    }
    /**
     * <pre>
     * 规则名称
     * </pre>
     *
     * <code>string rule_name = 150;</code>
     * @return The bytes for ruleName.
     */
    @Override
    public ByteString
        getRuleNameBytes() {
      return instance.getRuleNameBytes();
    }
    /**
     * <pre>
     * 规则名称
     * </pre>
     *
     * <code>string rule_name = 150;</code>
     * @param value The ruleName to set.
     * @return This builder for chaining.
     */
    public Builder setRuleName(
        String value) {
      copyOnWrite();
      instance.setRuleName(value);
      return this;
    }
    /**
     * <pre>
     * 规则名称
     * </pre>
     *
     * <code>string rule_name = 150;</code>
     * @return This builder for chaining.
     */
    public Builder clearRuleName() {
      copyOnWrite();
      instance.clearRuleName();
      return this;
    }
    /**
     * <pre>
     * 规则名称
     * </pre>
     *
     * <code>string rule_name = 150;</code>
     * @param value The bytes for ruleName to set.
     * @return This builder for chaining.
     */
    public Builder setRuleNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setRuleNameBytes(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Alarm();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "thresholdValue_",
            "thresholdCompare_",
            "value_",
            "metricName_",
            "itemId_",
            "unit_",
            "endPoint_",
            "status_",
            "tags_",
            TagsEntryHolder.tagsEntry,
            "alarmTime_",
            "content_",
            "priority_",
            "priorityInt_",
            "duration_",
            "ruleName_",
          };
          String info =
              "\0\u000f\0\0\n\u0096\u000f\u0001\0\0\n\u0002\u0014\u0004\u001e\0(\u02082\u0002<\u0208F\u0208P\u0004Z2d\u0002n\u0208x\u0208\u0082\u0004\u008c\u0002\u0096\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Alarm> parser = PARSER;
        if (parser == null) {
          synchronized (Alarm.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<Alarm>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final Alarm DEFAULT_INSTANCE;
  static {
    Alarm defaultInstance = new Alarm();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Alarm.class, defaultInstance);
  }

  public static Alarm getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Alarm> PARSER;

  public static Parser<Alarm> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
