package cn.selvalio.rlm.monitor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * Protobuf type {@code MonitorResponse}
 */
public final class MonitorResponse extends
    GeneratedMessageLite<MonitorResponse, MonitorResponse.Builder> implements
    MonitorResponseOrBuilder {
  private MonitorResponse() {
    dashboardId_ = "";
    metrics_ = emptyProtobufList();
  }
  public static final int DASHBOARD_ID_FIELD_NUMBER = 10;
  private String dashboardId_;
  /**
   * <code>string dashboard_id = 10;</code>
   * @return The dashboardId.
   */
  @Override
  public String getDashboardId() {
    return dashboardId_;
  }
  /**
   * <code>string dashboard_id = 10;</code>
   * @return The bytes for dashboardId.
   */
  @Override
  public ByteString
      getDashboardIdBytes() {
    return ByteString.copyFromUtf8(dashboardId_);
  }
  /**
   * <code>string dashboard_id = 10;</code>
   * @param value The dashboardId to set.
   */
  private void setDashboardId(
      String value) {
    value.getClass();

    dashboardId_ = value;
  }
  /**
   * <code>string dashboard_id = 10;</code>
   */
  private void clearDashboardId() {

    dashboardId_ = getDefaultInstance().getDashboardId();
  }
  /**
   * <code>string dashboard_id = 10;</code>
   * @param value The bytes for dashboardId to set.
   */
  private void setDashboardIdBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    dashboardId_ = value.toStringUtf8();
  }

  public static final int RECEIVE_TIMESTAMP_FIELD_NUMBER = 20;
  private long receiveTimestamp_;
  /**
   * <code>int64 receive_timestamp = 20;</code>
   * @return The receiveTimestamp.
   */
  @Override
  public long getReceiveTimestamp() {
    return receiveTimestamp_;
  }
  /**
   * <code>int64 receive_timestamp = 20;</code>
   * @param value The receiveTimestamp to set.
   */
  private void setReceiveTimestamp(long value) {

    receiveTimestamp_ = value;
  }
  /**
   * <code>int64 receive_timestamp = 20;</code>
   */
  private void clearReceiveTimestamp() {

    receiveTimestamp_ = 0L;
  }

  public static final int METRICS_FIELD_NUMBER = 30;
  private Internal.ProtobufList<Metric> metrics_;
  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  @Override
  public List<Metric> getMetricsList() {
    return metrics_;
  }
  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  public List<? extends MetricOrBuilder>
      getMetricsOrBuilderList() {
    return metrics_;
  }
  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  @Override
  public int getMetricsCount() {
    return metrics_.size();
  }
  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  @Override
  public Metric getMetrics(int index) {
    return metrics_.get(index);
  }
  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  public MetricOrBuilder getMetricsOrBuilder(
      int index) {
    return metrics_.get(index);
  }
  private void ensureMetricsIsMutable() {
    Internal.ProtobufList<Metric> tmp = metrics_;
    if (!tmp.isModifiable()) {
      metrics_ =
          GeneratedMessageLite.mutableCopy(tmp);
      }
  }

  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  private void setMetrics(
      int index, Metric value) {
    value.getClass();
  ensureMetricsIsMutable();
    metrics_.set(index, value);
  }
  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  private void addMetrics(Metric value) {
    value.getClass();
  ensureMetricsIsMutable();
    metrics_.add(value);
  }
  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  private void addMetrics(
      int index, Metric value) {
    value.getClass();
  ensureMetricsIsMutable();
    metrics_.add(index, value);
  }
  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  private void addAllMetrics(
      Iterable<? extends Metric> values) {
    ensureMetricsIsMutable();
    AbstractMessageLite.addAll(
        values, metrics_);
  }
  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  private void clearMetrics() {
    metrics_ = emptyProtobufList();
  }
  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  private void removeMetrics(int index) {
    ensureMetricsIsMutable();
    metrics_.remove(index);
  }

  public static MonitorResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static MonitorResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MonitorResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static MonitorResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MonitorResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static MonitorResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MonitorResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MonitorResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MonitorResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static MonitorResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MonitorResponse parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static MonitorResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(MonitorResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code MonitorResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        MonitorResponse, Builder> implements
      MonitorResponseOrBuilder {
    // Construct using MonitorResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string dashboard_id = 10;</code>
     * @return The dashboardId.
     */
    @Override
    public String getDashboardId() {
      return instance.getDashboardId();
    }
    /**
     * <code>string dashboard_id = 10;</code>
     * @return The bytes for dashboardId.
     */
    @Override
    public ByteString
        getDashboardIdBytes() {
      return instance.getDashboardIdBytes();
    }
    /**
     * <code>string dashboard_id = 10;</code>
     * @param value The dashboardId to set.
     * @return This builder for chaining.
     */
    public Builder setDashboardId(
        String value) {
      copyOnWrite();
      instance.setDashboardId(value);
      return this;
    }
    /**
     * <code>string dashboard_id = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearDashboardId() {
      copyOnWrite();
      instance.clearDashboardId();
      return this;
    }
    /**
     * <code>string dashboard_id = 10;</code>
     * @param value The bytes for dashboardId to set.
     * @return This builder for chaining.
     */
    public Builder setDashboardIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setDashboardIdBytes(value);
      return this;
    }

    /**
     * <code>int64 receive_timestamp = 20;</code>
     * @return The receiveTimestamp.
     */
    @Override
    public long getReceiveTimestamp() {
      return instance.getReceiveTimestamp();
    }
    /**
     * <code>int64 receive_timestamp = 20;</code>
     * @param value The receiveTimestamp to set.
     * @return This builder for chaining.
     */
    public Builder setReceiveTimestamp(long value) {
      copyOnWrite();
      instance.setReceiveTimestamp(value);
      return this;
    }
    /**
     * <code>int64 receive_timestamp = 20;</code>
     * @return This builder for chaining.
     */
    public Builder clearReceiveTimestamp() {
      copyOnWrite();
      instance.clearReceiveTimestamp();
      return this;
    }

    /**
     * <code>repeated Metric metrics = 30;</code>
     */
    @Override
    public List<Metric> getMetricsList() {
      return Collections.unmodifiableList(
          instance.getMetricsList());
    }
    /**
     * <code>repeated Metric metrics = 30;</code>
     */
    @Override
    public int getMetricsCount() {
      return instance.getMetricsCount();
    }/**
     * <code>repeated Metric metrics = 30;</code>
     */
    @Override
    public Metric getMetrics(int index) {
      return instance.getMetrics(index);
    }
    /**
     * <code>repeated Metric metrics = 30;</code>
     */
    public Builder setMetrics(
        int index, Metric value) {
      copyOnWrite();
      instance.setMetrics(index, value);
      return this;
    }
    /**
     * <code>repeated Metric metrics = 30;</code>
     */
    public Builder setMetrics(
        int index, Metric.Builder builderForValue) {
      copyOnWrite();
      instance.setMetrics(index,
        builderForValue.build());
      return this;
    }
    /**
     * <code>repeated Metric metrics = 30;</code>
     */
    public Builder addMetrics(Metric value) {
      copyOnWrite();
      instance.addMetrics(value);
      return this;
    }
    /**
     * <code>repeated Metric metrics = 30;</code>
     */
    public Builder addMetrics(
        int index, Metric value) {
      copyOnWrite();
      instance.addMetrics(index, value);
      return this;
    }
    /**
     * <code>repeated Metric metrics = 30;</code>
     */
    public Builder addMetrics(
        Metric.Builder builderForValue) {
      copyOnWrite();
      instance.addMetrics(builderForValue.build());
      return this;
    }
    /**
     * <code>repeated Metric metrics = 30;</code>
     */
    public Builder addMetrics(
        int index, Metric.Builder builderForValue) {
      copyOnWrite();
      instance.addMetrics(index,
        builderForValue.build());
      return this;
    }
    /**
     * <code>repeated Metric metrics = 30;</code>
     */
    public Builder addAllMetrics(
        Iterable<? extends Metric> values) {
      copyOnWrite();
      instance.addAllMetrics(values);
      return this;
    }
    /**
     * <code>repeated Metric metrics = 30;</code>
     */
    public Builder clearMetrics() {
      copyOnWrite();
      instance.clearMetrics();
      return this;
    }
    /**
     * <code>repeated Metric metrics = 30;</code>
     */
    public Builder removeMetrics(int index) {
      copyOnWrite();
      instance.removeMetrics(index);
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
        return new MonitorResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "dashboardId_",
            "receiveTimestamp_",
            "metrics_",
            Metric.class,
          };
          String info =
              "\u0000\u0003\u0000\u0000\n\u001e\u0003\u0000\u0001\u0000" +
              "\n\u0208\u0014\u0002\u001e\u001b";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<MonitorResponse> parser = PARSER;
        if (parser == null) {
          synchronized (MonitorResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<MonitorResponse>(DEFAULT_INSTANCE);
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


  private static final MonitorResponse DEFAULT_INSTANCE;
  static {
    MonitorResponse defaultInstance = new MonitorResponse();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      MonitorResponse.class, defaultInstance);
  }

  public static MonitorResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<MonitorResponse> PARSER;
}
