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

public final class MetricTag extends GeneratedMessageLite<MetricTag, MetricTag.Builder> implements MetricTagOrBuilder {
  private MetricTag() {
  }
  public static final int NAME_FIELD_NUMBER = 10;
  private String name_ = "";
  public String getName() {
    return name_;
  }
  public ByteString
      getNameBytes() {
    return ByteString.copyFromUtf8(name_);
  }
  private void setName(
      String value) {
    value.getClass();
  
    name_ = value;
  }
  private void setNameBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
  }
  private void clearName() {
    
    name_ = getDefaultInstance().getName();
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

  public static MetricTag parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static MetricTag parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MetricTag parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static MetricTag parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MetricTag parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static MetricTag parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MetricTag parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MetricTag parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MetricTag parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static MetricTag parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MetricTag parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static MetricTag parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(MetricTag prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        MetricTag, Builder> implements
      MetricTagOrBuilder {
    
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public String getName() {
      return instance.getName();
    }
    public ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    public Builder setName(
        String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    public Builder setNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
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

    
  }
  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MetricTag();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] { 
            "name_",
            "value_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\n\u0014\u0002\u0000\u0000\u0000\n\u0208\u0014\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      
      
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<MetricTag> parser = PARSER;
        if (parser == null) {
          synchronized (MetricTag.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MetricTag>(DEFAULT_INSTANCE);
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

  
  private static final MetricTag DEFAULT_INSTANCE;
  static {
    MetricTag defaultInstance = new MetricTag();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      MetricTag.class, defaultInstance);
  }
  public static MetricTag getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<MetricTag> PARSER; 
  public static Parser<MetricTag> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
