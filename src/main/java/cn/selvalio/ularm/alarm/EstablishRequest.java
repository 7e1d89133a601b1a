package cn.selvalio.ularm.alarm;

import com.google.protobuf.GeneratedMessageLite;

public final class EstablishRequest extends
    GeneratedMessageLite<
        EstablishRequest, EstablishRequest.Builder> implements
    EstablishRequestOrBuilder {
  private EstablishRequest() {
    sN_ = "";
    userId_ = "";
    deviceToken_ = "";
  }
  public static final int SN_FIELD_NUMBER = 10;
  private java.lang.String sN_;
  /**
   * <code>string SN = 10;</code>
   * @return The sN.
   */
  @java.lang.Override
  public java.lang.String getSN() {
    return sN_;
  }
  /**
   * <code>string SN = 10;</code>
   * @return The bytes for sN.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSNBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(sN_);
  }
  /**
   * <code>string SN = 10;</code>
   * @param value The sN to set.
   */
  private void setSN(
      java.lang.String value) {
    value.getClass();
  
    sN_ = value;
  }
  /**
   * <code>string SN = 10;</code>
   */
  private void clearSN() {
    
    sN_ = getDefaultInstance().getSN();
  }
  /**
   * <code>string SN = 10;</code>
   * @param value The bytes for sN to set.
   */
  private void setSNBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    sN_ = value.toStringUtf8();
    
  }

  public static final int USER_ID_FIELD_NUMBER = 20;
  private java.lang.String userId_;
  /**
   * <code>string user_id = 20;</code>
   * @return The userId.
   */
  @java.lang.Override
  public java.lang.String getUserId() {
    return userId_;
  }
  /**
   * <code>string user_id = 20;</code>
   * @return The bytes for userId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUserIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(userId_);
  }
  /**
   * <code>string user_id = 20;</code>
   * @param value The userId to set.
   */
  private void setUserId(
      java.lang.String value) {
    value.getClass();
  
    userId_ = value;
  }
  /**
   * <code>string user_id = 20;</code>
   */
  private void clearUserId() {
    
    userId_ = getDefaultInstance().getUserId();
  }
  /**
   * <code>string user_id = 20;</code>
   * @param value The bytes for userId to set.
   */
  private void setUserIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    userId_ = value.toStringUtf8();
    
  }

  public static final int PLATFORM_FIELD_NUMBER = 30;
  private int platform_;
  /**
   * <code>.alarm.Platform platform = 30;</code>
   * @return The enum numeric value on the wire for platform.
   */
  @java.lang.Override
  public int getPlatformValue() {
    return platform_;
  }
  /**
   * <code>.alarm.Platform platform = 30;</code>
   * @return The platform.
   */
  @java.lang.Override
  public cn.selvalio.ularm.alarm.Platform getPlatform() {
    cn.selvalio.ularm.alarm.Platform result = cn.selvalio.ularm.alarm.Platform.forNumber(platform_);
    return result == null ? cn.selvalio.ularm.alarm.Platform.UNRECOGNIZED : result;
  }
  /**
   * <code>.alarm.Platform platform = 30;</code>
   * @param value The enum numeric value on the wire for platform to set.
   */
  private void setPlatformValue(int value) {
      platform_ = value;
  }
  /**
   * <code>.alarm.Platform platform = 30;</code>
   * @param value The platform to set.
   */
  private void setPlatform(cn.selvalio.ularm.alarm.Platform value) {
    platform_ = value.getNumber();
  }
  /**
   * <code>.alarm.Platform platform = 30;</code>
   */
  private void clearPlatform() {
    
    platform_ = 0;
  }

  public static final int DEVICE_TOKEN_FIELD_NUMBER = 40;
  private java.lang.String deviceToken_;
  /**
   * <code>string device_token = 40;</code>
   * @return The deviceToken.
   */
  @java.lang.Override
  public java.lang.String getDeviceToken() {
    return deviceToken_;
  }
  /**
   * <code>string device_token = 40;</code>
   * @return The bytes for deviceToken.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDeviceTokenBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(deviceToken_);
  }
  /**
   * <code>string device_token = 40;</code>
   * @param value The deviceToken to set.
   */
  private void setDeviceToken(
      java.lang.String value) {
    value.getClass();
  
    deviceToken_ = value;
  }
  /**
   * <code>string device_token = 40;</code>
   */
  private void clearDeviceToken() {
    
    deviceToken_ = getDefaultInstance().getDeviceToken();
  }
  /**
   * <code>string device_token = 40;</code>
   * @param value The bytes for deviceToken to set.
   */
  private void setDeviceTokenBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    deviceToken_ = value.toStringUtf8();
    
  }

  public static EstablishRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EstablishRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EstablishRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EstablishRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EstablishRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EstablishRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EstablishRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static EstablishRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EstablishRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static EstablishRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EstablishRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static EstablishRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(EstablishRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        EstablishRequest, Builder> implements
      EstablishRequestOrBuilder {
    // Construct using EstablishRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string SN = 10;</code>
     * @return The sN.
     */
    @java.lang.Override
    public java.lang.String getSN() {
      return instance.getSN();
    }
    /**
     * <code>string SN = 10;</code>
     * @return The bytes for sN.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSNBytes() {
      return instance.getSNBytes();
    }
    /**
     * <code>string SN = 10;</code>
     * @param value The sN to set.
     * @return This builder for chaining.
     */
    public Builder setSN(
        java.lang.String value) {
      copyOnWrite();
      instance.setSN(value);
      return this;
    }
    /**
     * <code>string SN = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearSN() {
      copyOnWrite();
      instance.clearSN();
      return this;
    }
    /**
     * <code>string SN = 10;</code>
     * @param value The bytes for sN to set.
     * @return This builder for chaining.
     */
    public Builder setSNBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSNBytes(value);
      return this;
    }

    /**
     * <code>string user_id = 20;</code>
     * @return The userId.
     */
    @java.lang.Override
    public java.lang.String getUserId() {
      return instance.getUserId();
    }
    /**
     * <code>string user_id = 20;</code>
     * @return The bytes for userId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUserIdBytes() {
      return instance.getUserIdBytes();
    }
    /**
     * <code>string user_id = 20;</code>
     * @param value The userId to set.
     * @return This builder for chaining.
     */
    public Builder setUserId(
        java.lang.String value) {
      copyOnWrite();
      instance.setUserId(value);
      return this;
    }
    /**
     * <code>string user_id = 20;</code>
     * @return This builder for chaining.
     */
    public Builder clearUserId() {
      copyOnWrite();
      instance.clearUserId();
      return this;
    }
    /**
     * <code>string user_id = 20;</code>
     * @param value The bytes for userId to set.
     * @return This builder for chaining.
     */
    public Builder setUserIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUserIdBytes(value);
      return this;
    }

    /**
     * <code>.alarm.Platform platform = 30;</code>
     * @return The enum numeric value on the wire for platform.
     */
    @java.lang.Override
    public int getPlatformValue() {
      return instance.getPlatformValue();
    }
    /**
     * <code>.alarm.Platform platform = 30;</code>
     * @param value The enum numeric value on the wire for platform to set.
     * @return This builder for chaining.
     */
    public Builder setPlatformValue(int value) {
      copyOnWrite();
      instance.setPlatformValue(value);
      return this;
    }
    /**
     * <code>.alarm.Platform platform = 30;</code>
     * @return The platform.
     */
    @java.lang.Override
    public cn.selvalio.ularm.alarm.Platform getPlatform() {
      return instance.getPlatform();
    }
    /**
     * <code>.alarm.Platform platform = 30;</code>
     * @param value The platform to set.
     * @return This builder for chaining.
     */
    public Builder setPlatform(cn.selvalio.ularm.alarm.Platform value) {
      copyOnWrite();
      instance.setPlatform(value);
      return this;
    }
    /**
     * <code>.alarm.Platform platform = 30;</code>
     * @return This builder for chaining.
     */
    public Builder clearPlatform() {
      copyOnWrite();
      instance.clearPlatform();
      return this;
    }

    /**
     * <code>string device_token = 40;</code>
     * @return The deviceToken.
     */
    @java.lang.Override
    public java.lang.String getDeviceToken() {
      return instance.getDeviceToken();
    }
    /**
     * <code>string device_token = 40;</code>
     * @return The bytes for deviceToken.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDeviceTokenBytes() {
      return instance.getDeviceTokenBytes();
    }
    /**
     * <code>string device_token = 40;</code>
     * @param value The deviceToken to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceToken(
        java.lang.String value) {
      copyOnWrite();
      instance.setDeviceToken(value);
      return this;
    }
    /**
     * <code>string device_token = 40;</code>
     * @return This builder for chaining.
     */
    public Builder clearDeviceToken() {
      copyOnWrite();
      instance.clearDeviceToken();
      return this;
    }
    /**
     * <code>string device_token = 40;</code>
     * @param value The bytes for deviceToken to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceTokenBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDeviceTokenBytes(value);
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EstablishRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "sN_",
            "userId_",
            "platform_",
            "deviceToken_",
          };
          java.lang.String info =
              "\u0000\u0004\u0000\u0000\n(\u0004\u0000\u0000\u0000\n\u0208\u0014\u0208\u001e\f(\u0208" +
              "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<EstablishRequest> parser = PARSER;
        if (parser == null) {
          synchronized (EstablishRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<EstablishRequest>(DEFAULT_INSTANCE);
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


  private static final EstablishRequest DEFAULT_INSTANCE;
  static {
    EstablishRequest defaultInstance = new EstablishRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      EstablishRequest.class, defaultInstance);
  }

  public static EstablishRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<EstablishRequest> PARSER;

  public static com.google.protobuf.Parser<EstablishRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
