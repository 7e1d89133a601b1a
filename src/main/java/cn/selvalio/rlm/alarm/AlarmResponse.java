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

public  final class AlarmResponse extends
    GeneratedMessageLite<
        AlarmResponse, AlarmResponse.Builder> implements
    AlarmResponseOrBuilder {
  private AlarmResponse() {
    sN_ = "";
  }
  public static final int SN_FIELD_NUMBER = 10;
  private String sN_;
  /**
   * @return The sN.
   */
  @Override
  public String getSN() {
    return sN_;
  }
  /**
   * @return The bytes for sN.
   */
  @Override
  public ByteString
      getSNBytes() {
    return ByteString.copyFromUtf8(sN_);
  }
  /**
   * @param value The sN to set.
   */
  private void setSN(
      String value) {
    value.getClass();
  sN_ = value;
  }
  private void clearSN() {
    
    sN_ = getDefaultInstance().getSN();
  }
  /**
   * @param value The bytes for sN to set.
   */
  private void setSNBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    sN_ = value.toStringUtf8();
    
  }

  public static final int SEND_TIME_FIELD_NUMBER = 20;
  private long sendTime_;
  /**
   * @return The sendTime.
   */
  @Override
  public long getSendTime() {
    return sendTime_;
  }
  /**
   * @param value The sendTime to set.
   */
  private void setSendTime(long value) {
    
    sendTime_ = value;
  }
  private void clearSendTime() {

    sendTime_ = 0L;
  }

  public static final int STATUS_FIELD_NUMBER = 30;
  private long status_;
  /**
   * @return The status.
   */
  @Override
  public long getStatus() {
    return status_;
  }
  /**
   * @param value The status to set.
   */
  private void setStatus(long value) {
    
    status_ = value;
  }
  private void clearStatus() {

    status_ = 0L;
  }

  public static final int ALARM_FIELD_NUMBER = 40;
  private Alarm alarm_;
  @Override
  public boolean hasAlarm() {
    return alarm_ != null;
  }
  @Override
  public Alarm getAlarm() {
    return alarm_ == null ? Alarm.getDefaultInstance() : alarm_;
  }
  private void setAlarm(Alarm value) {
    value.getClass();
  alarm_ = value;
    
    }
  @SuppressWarnings("ReferenceEquality")
  private void mergeAlarm(Alarm value) {
    value.getClass();
  if (alarm_ != null &&
        alarm_ != Alarm.getDefaultInstance()) {
      alarm_ =
        Alarm.newBuilder(alarm_).mergeFrom(value).buildPartial();
    } else {
      alarm_ = value;
    }
    
  }
  private void clearAlarm() {  alarm_ = null;
    
  }

  public static AlarmResponse parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AlarmResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AlarmResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AlarmResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AlarmResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AlarmResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AlarmResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AlarmResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AlarmResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AlarmResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AlarmResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AlarmResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(AlarmResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        AlarmResponse, Builder> implements
      AlarmResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * @return The sN.
     */
    @Override
    public String getSN() {
      return instance.getSN();
    }
    /**
     * @return The bytes for sN.
     */
    @Override
    public ByteString
        getSNBytes() {
      return instance.getSNBytes();
    }
    /**
     * @param value The sN to set.
     * @return This builder for chaining.
     */
    public Builder setSN(
        String value) {
      copyOnWrite();
      instance.setSN(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearSN() {
      copyOnWrite();
      instance.clearSN();
      return this;
    }
    /**
     * @param value The bytes for sN to set.
     * @return This builder for chaining.
     */
    public Builder setSNBytes(
        ByteString value) {
      copyOnWrite();
      instance.setSNBytes(value);
      return this;
    }

    /**
     * @return The sendTime.
     */
    @Override
    public long getSendTime() {
      return instance.getSendTime();
    }
    /**
     * @param value The sendTime to set.
     * @return This builder for chaining.
     */
    public Builder setSendTime(long value) {
      copyOnWrite();
      instance.setSendTime(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearSendTime() {
      copyOnWrite();
      instance.clearSendTime();
      return this;
    }

    /**
     * @return The status.
     */
    @Override
    public long getStatus() {
      return instance.getStatus();
    }
    /**
     * @param value The status to set.
     * @return This builder for chaining.
     */
    public Builder setStatus(long value) {
      copyOnWrite();
      instance.setStatus(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearStatus() {
      copyOnWrite();
      instance.clearStatus();
      return this;
    }

    @Override
    public boolean hasAlarm() {
      return instance.hasAlarm();
    }
    @Override
    public Alarm getAlarm() {
      return instance.getAlarm();
    }
    public Builder setAlarm(Alarm value) {
      copyOnWrite();
      instance.setAlarm(value);
      return this;
      }
    public Builder setAlarm(
        Alarm.Builder builderForValue) {
      copyOnWrite();
      instance.setAlarm(builderForValue.build());
      return this;
    }
    public Builder mergeAlarm(Alarm value) {
      copyOnWrite();
      instance.mergeAlarm(value);
      return this;
      }
    public Builder clearAlarm() {  copyOnWrite();
      instance.clearAlarm();
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // cases follow the declaration order of MethodToInvoke
    switch (method.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 1: {
        return null;
      }
      case 2: {
        Object[] objects = new Object[] {"sN_", "sendTime_", "status_", "alarm_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0004\0\0\n(\u0004\0\0\0\n\u0208\u0014\u0002\u001e\u0002(\t", objects);
      }
      case 3: {
        return new AlarmResponse();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<AlarmResponse> parser = PARSER;
        if (parser == null) {    synchronized (AlarmResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<AlarmResponse>(
                  DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default:
        throw new UnsupportedOperationException();
    }
  }


  private static final AlarmResponse DEFAULT_INSTANCE;
  static {
    AlarmResponse defaultInstance = new AlarmResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      AlarmResponse.class, defaultInstance);
  }

  public static AlarmResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<AlarmResponse> PARSER;

  public static Parser<AlarmResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
