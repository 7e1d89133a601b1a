package cn.selvalio.rlm.monitor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class EstablishResponse extends GeneratedMessageLite<EstablishResponse, EstablishResponse.Builder> implements EstablishResponseOrBuilder {
  public static final int APP_ID_FIELD_NUMBER = 10;
  private static final EstablishResponse DEFAULT_INSTANCE;
  public static final int METRIC_NAME_FIELD_NUMBER = 40;
  public static final int METRIC_TAGS_FIELD_NUMBER = 60;
  public static final int METRIC_VALUE_FIELD_NUMBER = 50;
  private static volatile Parser<EstablishResponse> PARSER = null;
  public static final int RECEIVE_TIMESTAMP_FIELD_NUMBER = 30;
  public static final int TIMESTAMP_FIELD_NUMBER = 20;
  private String appId_ = "";
  private long receiveTimestamp_;
  private String metricName_ = "";
  private String metricValue_ = "";
  private Internal.ProtobufList<MetricTag> metricTags_ = emptyProtobufList();
  private long timestamp_;

  public static final class Builder extends GeneratedMessageLite.Builder<EstablishResponse, Builder> implements EstablishResponseOrBuilder {
    private Builder() {
      super(EstablishResponse.DEFAULT_INSTANCE);
    }

    @Override
    public String getAppId() {
      return instance.getAppId();
    }

    @Override
    public ByteString getAppIdBytes() {
      return instance.getAppIdBytes();
    }

    @Override
    public long getReceiveTimestamp() {
      return instance.getReceiveTimestamp();
    }

    @Override
    public String getMetricName() {
      return instance.getMetricName();
    }

    @Override
    public ByteString getMetricNameBytes() {
      return instance.getMetricNameBytes();
    }

    @Override
    public String getMetricValue() {
      return instance.getMetricValue();
    }

    @Override
    public ByteString getMetricValueBytes() {
      return instance.getMetricValueBytes();
    }

    @Override
    public List<MetricTag> getMetricTagsList() {
      return Collections.unmodifiableList(((EstablishResponse) this.instance).getMetricTagsList());
    }

    @Override
    public int getMetricTagsCount() {
      return instance.getMetricTagsCount();
    }

    @Override
    public MetricTag getMetricTags(int index) {
      return instance.getMetricTags(index);
    }

    @Override
    public long getTimestamp() {
      return instance.getTimestamp();
    }

    public Builder setAppId(String value) {
      copyOnWrite();
      ((EstablishResponse) this.instance).setAppId(value);
      return this;
    }

    public Builder setAppIdBytes(ByteString value) {
      copyOnWrite();
      ((EstablishResponse) this.instance).setAppIdBytes(value);
      return this;
    }

    public Builder clearAppId() {
      copyOnWrite();
      ((EstablishResponse) this.instance).clearAppId();
      return this;
    }

    public Builder setReceiveTimestamp(long value) {
      copyOnWrite();
      ((EstablishResponse) this.instance).setReceiveTimestamp(value);
      return this;
    }

    public Builder clearReceiveTimestamp() {
      copyOnWrite();
      ((EstablishResponse) this.instance).clearReceiveTimestamp();
      return this;
    }

    public Builder setMetricName(String value) {
      copyOnWrite();
      ((EstablishResponse) this.instance).setMetricName(value);
      return this;
    }

    public Builder setMetricNameBytes(ByteString value) {
      copyOnWrite();
      ((EstablishResponse) this.instance).setMetricNameBytes(value);
      return this;
    }

    public Builder clearMetricName() {
      copyOnWrite();
      ((EstablishResponse) this.instance).clearMetricName();
      return this;
    }

    public Builder setMetricValue(String value) {
      copyOnWrite();
      ((EstablishResponse) this.instance).setMetricValue(value);
      return this;
    }

    public Builder setMetricValueBytes(ByteString value) {
      copyOnWrite();
      ((EstablishResponse) this.instance).setMetricValueBytes(value);
      return this;
    }

    public Builder clearMetricValue() {
      copyOnWrite();
      ((EstablishResponse) this.instance).clearMetricValue();
      return this;
    }

    public Builder addAllMetricTags(Iterable<? extends MetricTag> values) {
      copyOnWrite();
      ((EstablishResponse) this.instance).addAllMetricTags(values);
      return this;
    }

    public Builder clearMetricTags() {
      copyOnWrite();
      ((EstablishResponse) this.instance).clearMetricTags();
      return this;
    }

    public Builder removeMetricTags(int index) {
      copyOnWrite();
      ((EstablishResponse) this.instance).removeMetricTags(index);
      return this;
    }

    public Builder setMetricTags(int index, MetricTag value) {
      copyOnWrite();
      ((EstablishResponse) this.instance).setMetricTags(index, value);
      return this;
    }

    public Builder setMetricTags(int index, cn.selvalio.rlm.monitor.MetricTag.Builder builderForValue) {
      copyOnWrite();
      ((EstablishResponse) this.instance).setMetricTags(index, builderForValue.build());
      return this;
    }

    public Builder addMetricTags(MetricTag value) {
      copyOnWrite();
      ((EstablishResponse) this.instance).addMetricTags(value);
      return this;
    }

    public Builder addMetricTags(int index, MetricTag value) {
      copyOnWrite();
      ((EstablishResponse) this.instance).addMetricTags(index, value);
      return this;
    }

    public Builder addMetricTags(cn.selvalio.rlm.monitor.MetricTag.Builder builderForValue) {
      copyOnWrite();
      ((EstablishResponse) this.instance).addMetricTags(builderForValue.build());
      return this;
    }

    public Builder addMetricTags(int index, cn.selvalio.rlm.monitor.MetricTag.Builder builderForValue) {
      copyOnWrite();
      ((EstablishResponse) this.instance).addMetricTags(index, builderForValue.build());
      return this;
    }

    public Builder setTimestamp(long value) {
      copyOnWrite();
      ((EstablishResponse) this.instance).setTimestamp(value);
      return this;
    }
  }

  static {
    EstablishResponse defaultInstance = new EstablishResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(EstablishResponse.class, defaultInstance);
  }

  private EstablishResponse() {
  }

  @Override
  public String getAppId() {
    return this.appId_;
  }

  @Override
  public ByteString getAppIdBytes() {
    return ByteString.copyFromUtf8(this.appId_);
  }

  private void setAppId(String value) {
    value.getClass();
    this.appId_ = value;
  }

  private void setAppIdBytes(ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    this.appId_ = value.toStringUtf8();
  }

  private void clearAppId() {
    this.appId_ = getDefaultInstance().getAppId();
  }

  @Override
  public long getReceiveTimestamp() {
    return this.receiveTimestamp_;
  }

  private void setReceiveTimestamp(long value) {
    this.receiveTimestamp_ = value;
  }

  private void clearReceiveTimestamp() {
    this.receiveTimestamp_ = 0;
  }

  @Override
  public String getMetricName() {
    return this.metricName_;
  }

  @Override
  public ByteString getMetricNameBytes() {
    return ByteString.copyFromUtf8(this.metricName_);
  }

  private void setMetricName(String value) {
    value.getClass();
    this.metricName_ = value;
  }

  private void setMetricNameBytes(ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    this.metricName_ = value.toStringUtf8();
  }

  private void clearMetricName() {
    this.metricName_ = getDefaultInstance().getMetricName();
  }

  @Override
  public String getMetricValue() {
    return this.metricValue_;
  }

  @Override
  public ByteString getMetricValueBytes() {
    return ByteString.copyFromUtf8(this.metricValue_);
  }

  private void setMetricValue(String value) {
    value.getClass();
    this.metricValue_ = value;
  }

  private void setMetricValueBytes(ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    this.metricValue_ = value.toStringUtf8();
  }

  private void clearMetricValue() {
    this.metricValue_ = getDefaultInstance().getMetricValue();
  }

  @Override
  public List<MetricTag> getMetricTagsList() {
    return this.metricTags_;
  }

  public List<? extends MetricTagOrBuilder> getMetricTagsOrBuilderList() {
    return this.metricTags_;
  }

  @Override
  public int getMetricTagsCount() {
    return this.metricTags_.size();
  }

  @Override
  public MetricTag getMetricTags(int index) {
    return (MetricTag) this.metricTags_.get(index);
  }

  public MetricTagOrBuilder getMetricTagsOrBuilder(int index) {
    return (MetricTagOrBuilder) this.metricTags_.get(index);
  }

  private void ensureMetricTagsIsMutable() {
    Internal.ProtobufList<MetricTag> tmp = this.metricTags_;
    if (!tmp.isModifiable()) {
      this.metricTags_ = GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  private void setMetricTags(int index, MetricTag value) {
    value.getClass();
    ensureMetricTagsIsMutable();
    this.metricTags_.set(index, value);
  }

  private void addMetricTags(MetricTag value) {
    value.getClass();
    ensureMetricTagsIsMutable();
    this.metricTags_.add(value);
  }

  private void addMetricTags(int index, MetricTag value) {
    value.getClass();
    ensureMetricTagsIsMutable();
    this.metricTags_.add(index, value);
  }

  private void addAllMetricTags(Iterable<? extends MetricTag> values) {
    ensureMetricTagsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, this.metricTags_);
  }

  private void clearMetricTags() {
    this.metricTags_ = emptyProtobufList();
  }

  private void removeMetricTags(int index) {
    ensureMetricTagsIsMutable();
    this.metricTags_.remove(index);
  }

  @Override
  public long getTimestamp() {
    return this.timestamp_;
  }

  private void setTimestamp(long value) {
    this.timestamp_ = value;
  }

  private void clearTimestamp() {
    this.timestamp_ = 0;
  }

  public static EstablishResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static EstablishResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static EstablishResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static EstablishResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static EstablishResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static EstablishResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static EstablishResponse parseFrom(InputStream input) throws IOException {
    return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static EstablishResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static EstablishResponse parseDelimitedFrom(InputStream input) throws IOException {
    return (EstablishResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static EstablishResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (EstablishResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static EstablishResponse parseFrom(CodedInputStream input) throws IOException {
    return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static EstablishResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (EstablishResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(EstablishResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    // dispatched on the ordinal of the runtime's method enum
    switch (method.ordinal()) {
      case 3:
        return new EstablishResponse();
      case 4:
        return new Builder();
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\n<\u0006\u0000\u0001\u0000\n\u0208\u0014\u0002\u001e\u0002(\u02082\u0208<\u001b", new Object[]{"appId_", "timestamp_", "receiveTimestamp_", "metricName_", "metricValue_", "metricTags_", MetricTag.class});
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser<EstablishResponse> parser = PARSER;
        if (parser == null) {
          synchronized (EstablishResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case 0:
        return (byte) 1;
      case 1:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static EstablishResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<EstablishResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
