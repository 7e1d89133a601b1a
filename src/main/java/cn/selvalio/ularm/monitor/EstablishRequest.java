package cn.selvalio.ularm.monitor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import v3.b0_2;
import v3.c0_2;
import v3.j;
import v3.k;
import v3.r_2;
import v3.z0_2;
import v3.z_2;

public final class EstablishRequest extends
    z_2<EstablishRequest, EstablishRequest.Builder> implements
    EstablishRequestOrBuilder {
  private EstablishRequest() {
    appId_ = "";
    metricName_ = "";
    tagFilters_ = emptyProtobufList();
  }
  public static final int APP_ID_FIELD_NUMBER = 10;
  private String appId_;
  /**
   * <code>string app_id = 10;</code>
   * @return The appId.
   */
  public String getAppId() {
    return appId_;
  }
  /**
   * <code>string app_id = 10;</code>
   * @return The bytes for appId.
   */
  public j
      getAppIdBytes() {
    return j.k(appId_);
  }
  /**
   * <code>string app_id = 10;</code>
   * @param value The appId to set.
   */
  private void setAppId(
      String value) {
    value.getClass();
  
    appId_ = value;
  }
  /**
   * <code>string app_id = 10;</code>
   */
  private void clearAppId() {
    
    appId_ = getDefaultInstance().getAppId();
  }
  /**
   * <code>string app_id = 10;</code>
   * @param value The bytes for appId to set.
   */
  private void setAppIdBytes(
      j value) {
    checkByteStringIsUtf8(value);
    appId_ = value.s();
    
  }

  public static final int METRIC_NAME_FIELD_NUMBER = 20;
  private String metricName_;
  /**
   * <code>string metric_name = 20;</code>
   * @return The metricName.
   */
  public String getMetricName() {
    return metricName_;
  }
  /**
   * <code>string metric_name = 20;</code>
   * @return The bytes for metricName.
   */
  public j
      getMetricNameBytes() {
    return j.k(metricName_);
  }
  /**
   * <code>string metric_name = 20;</code>
   * @param value The metricName to set.
   */
  private void setMetricName(
      String value) {
    value.getClass();
  
    metricName_ = value;
  }
  /**
   * <code>string metric_name = 20;</code>
   */
  private void clearMetricName() {
    
    metricName_ = getDefaultInstance().getMetricName();
  }
  /**
   * <code>string metric_name = 20;</code>
   * @param value The bytes for metricName to set.
   */
  private void setMetricNameBytes(
      j value) {
    checkByteStringIsUtf8(value);
    metricName_ = value.s();
    
  }

  public static final int TAGFILTERS_FIELD_NUMBER = 30;
  private b0_2.i<MetricTag> tagFilters_;
  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  public List<MetricTag> getTagFiltersList() {
    return tagFilters_;
  }
  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  public List<? extends MetricTagOrBuilder> 
      getTagFiltersOrBuilderList() {
    return tagFilters_;
  }
  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  public int getTagFiltersCount() {
    return tagFilters_.size();
  }
  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  public MetricTag getTagFilters(int index) {
    return tagFilters_.get(index);
  }
  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  public MetricTagOrBuilder getTagFiltersOrBuilder(
      int index) {
    return tagFilters_.get(index);
  }
  private void ensureTagFiltersIsMutable() {
    b0_2.i<MetricTag> tmp = tagFilters_;
    if (!tmp.g()) {
      tagFilters_ =
          z_2.mutableCopy(tmp);
     }
  }

  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  private void setTagFilters(
      int index, MetricTag value) {
    value.getClass();
    ensureTagFiltersIsMutable();
    tagFilters_.set(index, value);
  }
  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  private void addTagFilters(MetricTag value) {
    value.getClass();
    ensureTagFiltersIsMutable();
    tagFilters_.add(value);
  }
  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  private void addTagFilters(
      int index, MetricTag value) {
    value.getClass();
    ensureTagFiltersIsMutable();
    tagFilters_.add(index, value);
  }
  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  private void addAllTagFilters(
      Iterable<? extends MetricTag> values) {
    ensureTagFiltersIsMutable();
    v3.a.addAll(
        values, tagFilters_);
  }
  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  private void clearTagFilters() {
    tagFilters_ = emptyProtobufList();
  }
  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  private void removeTagFilters(int index) {
    ensureTagFiltersIsMutable();
    tagFilters_.remove(index);
  }

  public static EstablishRequest parseFrom(
      java.nio.ByteBuffer data)
      throws c0_2 {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static EstablishRequest parseFrom(
      java.nio.ByteBuffer data,
      r_2 extensionRegistry)
      throws c0_2 {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EstablishRequest parseFrom(j data)
      throws c0_2 {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static EstablishRequest parseFrom(
      j data,
      r_2 extensionRegistry)
      throws c0_2 {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EstablishRequest parseFrom(byte[] data)
      throws c0_2 {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static EstablishRequest parseFrom(
      byte[] data,
      r_2 extensionRegistry)
      throws c0_2 {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EstablishRequest parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static EstablishRequest parseFrom(
      InputStream input,
      r_2 extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static EstablishRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static EstablishRequest parseDelimitedFrom(
      InputStream input,
      r_2 extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EstablishRequest parseFrom(
      k input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static EstablishRequest parseFrom(
      k input,
      r_2 extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(EstablishRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code EstablishRequest}
   */
  public static final class Builder extends
      z_2.a<
        EstablishRequest, Builder> implements
      EstablishRequestOrBuilder {
    // Construct using EstablishRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string app_id = 10;</code>
     * @return The appId.
     */
    @Override
    public String getAppId() {
      return instance.getAppId();
    }
    /**
     * <code>string app_id = 10;</code>
     * @return The bytes for appId.
     */
    @Override
    public j
        getAppIdBytes() {
      return instance.getAppIdBytes();
    }
    /**
     * <code>string app_id = 10;</code>
     * @param value The appId to set.
     * @return This builder for chaining.
     */
    public Builder setAppId(
        String value) {
      copyOnWrite();
      instance.setAppId(value);
      return this;
    }
    /**
     * <code>string app_id = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearAppId() {
      copyOnWrite();
      instance.clearAppId();
      return this;
    }
    /**
     * <code>string app_id = 10;</code>
     * @param value The bytes for appId to set.
     * @return This builder for chaining.
     */
    public Builder setAppIdBytes(
        j value) {
      copyOnWrite();
      instance.setAppIdBytes(value);
      return this;
    }

    /**
     * <code>string metric_name = 20;</code>
     * @return The metricName.
     */
    @Override
    public String getMetricName() {
      return instance.getMetricName();
    }
    /**
     * <code>string metric_name = 20;</code>
     * @return The bytes for metricName.
     */
    @Override
    public j
        getMetricNameBytes() {
      return instance.getMetricNameBytes();
    }
    /**
     * <code>string metric_name = 20;</code>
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
     * <code>string metric_name = 20;</code>
     * @return This builder for chaining.
     */
    public Builder clearMetricName() {
      copyOnWrite();
      instance.clearMetricName();
      return this;
    }
    /**
     * <code>string metric_name = 20;</code>
     * @param value The bytes for metricName to set.
     * @return This builder for chaining.
     */
    public Builder setMetricNameBytes(
        j value) {
      copyOnWrite();
      instance.setMetricNameBytes(value);
      return this;
    }

    /**
     * <code>repeated MetricTag tagFilters = 30;</code>
     */
    @Override
    public List<MetricTag> getTagFiltersList() {
      return Collections.unmodifiableList(
          instance.getTagFiltersList());
    }
    /**
     * <code>repeated MetricTag tagFilters = 30;</code>
     */
    @Override
    public int getTagFiltersCount() {
      return instance.getTagFiltersCount();
    }/**
     * <code>repeated MetricTag tagFilters = 30;</code>
     */
    @Override
    public MetricTag getTagFilters(int index) {
      return instance.getTagFilters(index);
    }
    /**
     * <code>repeated MetricTag tagFilters = 30;</code>
     */
    public Builder setTagFilters(
        int index, MetricTag value) {
      copyOnWrite();
      instance.setTagFilters(index, value);
      return this;
    }
    /**
     * <code>repeated MetricTag tagFilters = 30;</code>
     */
    public Builder setTagFilters(
        int index, MetricTag.Builder builderForValue) {
      copyOnWrite();
      instance.setTagFilters(index, builderForValue.build());
      return this;
    }
    /**
     * <code>repeated MetricTag tagFilters = 30;</code>
     */
    public Builder addTagFilters(MetricTag value) {
      copyOnWrite();
      instance.addTagFilters(value);
      return this;
    }
    /**
     * <code>repeated MetricTag tagFilters = 30;</code>
     */
    public Builder addTagFilters(
        int index, MetricTag value) {
      copyOnWrite();
      instance.addTagFilters(index, value);
      return this;
    }
    /**
     * <code>repeated MetricTag tagFilters = 30;</code>
     */
    public Builder addTagFilters(
        MetricTag.Builder builderForValue) {
      copyOnWrite();
      instance.addTagFilters(builderForValue.build());
      return this;
    }
    /**
     * <code>repeated MetricTag tagFilters = 30;</code>
     */
    public Builder addTagFilters(
        int index, MetricTag.Builder builderForValue) {
      copyOnWrite();
      instance.addTagFilters(index, builderForValue.build());
      return this;
    }
    /**
     * <code>repeated MetricTag tagFilters = 30;</code>
     */
    public Builder addAllTagFilters(
        Iterable<? extends MetricTag> values) {
      copyOnWrite();
      instance.addAllTagFilters(values);
      return this;
    }
    /**
     * <code>repeated MetricTag tagFilters = 30;</code>
     */
    public Builder clearTagFilters() {
      copyOnWrite();
      instance.clearTagFilters();
      return this;
    }
    /**
     * <code>repeated MetricTag tagFilters = 30;</code>
     */
    public Builder removeTagFilters(int index) {
      copyOnWrite();
      instance.removeTagFilters(index);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      z_2.f method,
      Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 3: { // new mutable instance
        return new EstablishRequest();
      }
      case 4: { // new builder
        return new Builder();
      }
      case 2: { // build message info
          Object[] objects = new Object[] {
            "appId_",
            "metricName_",
            "tagFilters_",
            MetricTag.class,
          };
          String info =
              "\u0000\u0003\u0000\u0000\n\u001e\u0003\u0000\u0001\u0000\n\u0208\u0014\u0208\u001e"
              + "\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 5: { // get default instance
        return DEFAULT_INSTANCE;
      }
      case 6: { // get parser
        z0_2<EstablishRequest> parser = PARSER;
        if (parser == null) {
          synchronized (EstablishRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new z_2.b<EstablishRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case 0: { // get memoized is-initialized
      return (byte) 1;
    }
    case 1: { // set memoized is-initialized
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final EstablishRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new EstablishRequest();
    z_2.registerDefaultInstance(
      EstablishRequest.class, DEFAULT_INSTANCE);
  }
  public static EstablishRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile z0_2<EstablishRequest> PARSER;

  public static z0_2<EstablishRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
