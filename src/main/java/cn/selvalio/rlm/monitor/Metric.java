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

public final class Metric extends GeneratedMessageLite<Metric, Metric.Builder> implements MetricOrBuilder {
  private Metric() {
  }
  public static final int METRIC_ID_FIELD_NUMBER = 10;
  private String metricId_ = "";
  public String getMetricId() {
    return metricId_;
  }
  public ByteString
      getMetricIdBytes() {
    return ByteString.copyFromUtf8(metricId_);
  }
  private void setMetricId(
      String value) {
    value.getClass();
  
    metricId_ = value;
  }
  private void setMetricIdBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    metricId_ = value.toStringUtf8();
  }
  private void clearMetricId() {
    
    metricId_ = getDefaultInstance().getMetricId();
  }

  public static final int VALUE_FIELD_NUMBER = 20;
  private String value_ = "";
  public String getValue() {
    return value_;
  }
  public ByteString
      getValueBytes() {
    return ByteString.copyFromUtf8(value_);
  }
  private void setValue(
      String value) {
    value.getClass();
  
    value_ = value;
  }
  private void setValueBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    value_ = value.toStringUtf8();
  }
  private void clearValue() {
    
    value_ = getDefaultInstance().getValue();
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 30;
  private long timestamp_;
  public long getTimestamp() {
    return timestamp_;
  }
  private void setTimestamp(long value) {
    
    timestamp_ = value;
  }
  private void clearTimestamp() {
    
    timestamp_ = 0L;
  }

  public static final int TAGS_FIELD_NUMBER = 40;
  private String tags_ = "";
  public String getTags() {
    return tags_;
  }
  public ByteString
      getTagsBytes() {
    return ByteString.copyFromUtf8(tags_);
  }
  private void setTags(
      String value) {
    value.getClass();
  
    tags_ = value;
  }
  private void setTagsBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    tags_ = value.toStringUtf8();
  }
  private void clearTags() {
    
    tags_ = getDefaultInstance().getTags();
  }

  public static Metric parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Metric parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Metric parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Metric parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Metric parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Metric parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Metric parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Metric parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Metric parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Metric parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Metric parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Metric parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Metric prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Metric, Builder> implements
      MetricOrBuilder {
    
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public String getMetricId() {
      return instance.getMetricId();
    }
    public ByteString
        getMetricIdBytes() {
      return instance.getMetricIdBytes();
    }
    public Builder setMetricId(
        String value) {
      copyOnWrite();
      instance.setMetricId(value);
      return this;
    }
    public Builder setMetricIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setMetricIdBytes(value);
      return this;
    }
    public Builder clearMetricId() {
      copyOnWrite();
      instance.clearMetricId();
      return this;
    }

    
    public String getValue() {
      return instance.getValue();
    }
    public ByteString
        getValueBytes() {
      return instance.getValueBytes();
    }
    public Builder setValue(
        String value) {
      copyOnWrite();
      instance.setValue(value);
      return this;
    }
    public Builder setValueBytes(
        ByteString value) {
      copyOnWrite();
      instance.setValueBytes(value);
      return this;
    }
    public Builder clearValue() {
      copyOnWrite();
      instance.clearValue();
      return this;
    }

    
    public long getTimestamp() {
      return instance.getTimestamp();
    }
    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
      return this;
    }

    
    public String getTags() {
      return instance.getTags();
    }
    public ByteString
        getTagsBytes() {
      return instance.getTagsBytes();
    }
    public Builder setTags(
        String value) {
      copyOnWrite();
      instance.setTags(value);
      return this;
    }
    public Builder setTagsBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTagsBytes(value);
      return this;
    }
    public Builder clearTags() {
      copyOnWrite();
      instance.clearTags();
      return this;
    }

    
  }
  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Metric();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] { 
            "metricId_",
            "value_",
            "timestamp_",
            "tags_",
          };
          String info =
              "\u0000\u0004\u0000\u0000\n(\u0004\u0000\u0000\u0000\n\u0208\u0014\u0208\u001e\u0002(" +
              "\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      
      
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Metric> parser = PARSER;
        if (parser == null) {
          synchronized (Metric.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Metric>(DEFAULT_INSTANCE);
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

  
  private static final Metric DEFAULT_INSTANCE;
  static {
    Metric defaultInstance = new Metric();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Metric.class, defaultInstance);
  }
  public static Metric getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Metric> PARSER; 
  public static Parser<Metric> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
