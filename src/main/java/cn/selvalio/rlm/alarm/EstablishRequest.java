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

public  final class EstablishRequest extends
    GeneratedMessageLite<
        EstablishRequest, EstablishRequest.Builder> implements
    EstablishRequestOrBuilder {
  private EstablishRequest() {
    sN_ = "";
    userId_ = "";
    deviceToken_ = "";
    companyId_ = "";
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

  public static final int USER_ID_FIELD_NUMBER = 20;
  private String userId_;
  /**
   * @return The userId.
   */
  @Override
  public String getUserId() {
    return userId_;
  }
  /**
   * @return The bytes for userId.
   */
  @Override
  public ByteString
      getUserIdBytes() {
    return ByteString.copyFromUtf8(userId_);
  }
  /**
   * @param value The userId to set.
   */
  private void setUserId(
      String value) {
    value.getClass();
  userId_ = value;
  }
  private void clearUserId() {
    
    userId_ = getDefaultInstance().getUserId();
  }
  /**
   * @param value The bytes for userId to set.
   */
  private void setUserIdBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    userId_ = value.toStringUtf8();
    
  }

  public static final int PLATFORM_FIELD_NUMBER = 30;
  private int platform_;
  /**
   * @return The enum numeric value on the wire for platform.
   */
  @Override
  public int getPlatformValue() {
    return platform_;
  }
  /**
   * @return The platform.
   */
  @Override
  public Platform getPlatform() {
    Platform result = Platform.forNumber(platform_);
    return result == null ? Platform.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for platform to set.
   */
  private void setPlatformValue(int value) {
      platform_ = value;
  }
  /**
   * @param value The platform to set.
   */
  private void setPlatform(Platform value) {
    platform_ = value.getNumber();
    
  }
  private void clearPlatform() {
    
    platform_ = 0;
  }

  public static final int DEVICE_TOKEN_FIELD_NUMBER = 40;
  private String deviceToken_;
  /**
   * @return The deviceToken.
   */
  @Override
  public String getDeviceToken() {
    return deviceToken_;
  }
  /**
   * @return The bytes for deviceToken.
   */
  @Override
  public ByteString
      getDeviceTokenBytes() {
    return ByteString.copyFromUtf8(deviceToken_);
  }
  /**
   * @param value The deviceToken to set.
   */
  private void setDeviceToken(
      String value) {
    value.getClass();
  deviceToken_ = value;
  }
  private void clearDeviceToken() {
    
    deviceToken_ = getDefaultInstance().getDeviceToken();
  }
  /**
   * @param value The bytes for deviceToken to set.
   */
  private void setDeviceTokenBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    deviceToken_ = value.toStringUtf8();
    
  }

  public static final int COMPANY_ID_FIELD_NUMBER = 50;
  private String companyId_;
  /**
   * @return The companyId.
   */
  @Override
  public String getCompanyId() {
    return companyId_;
  }
  /**
   * @return The bytes for companyId.
   */
  @Override
  public ByteString
      getCompanyIdBytes() {
    return ByteString.copyFromUtf8(companyId_);
  }
  /**
   * @param value The companyId to set.
   */
  private void setCompanyId(
      String value) {
    value.getClass();
  companyId_ = value;
  }
  private void clearCompanyId() {
    
    companyId_ = getDefaultInstance().getCompanyId();
  }
  /**
   * @param value The bytes for companyId to set.
   */
  private void setCompanyIdBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    companyId_ = value.toStringUtf8();
    
  }


  public static EstablishRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EstablishRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EstablishRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EstablishRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EstablishRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EstablishRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EstablishRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static EstablishRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EstablishRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static EstablishRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EstablishRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static EstablishRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(EstablishRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        EstablishRequest, Builder> implements
      EstablishRequestOrBuilder {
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
     * @return The userId.
     */
    @Override
    public String getUserId() {
      return instance.getUserId();
    }
    /**
     * @return The bytes for userId.
     */
    @Override
    public ByteString
        getUserIdBytes() {
      return instance.getUserIdBytes();
    }
    /**
     * @param value The userId to set.
     * @return This builder for chaining.
     */
    public Builder setUserId(
        String value) {
      copyOnWrite();
      instance.setUserId(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearUserId() {
      copyOnWrite();
      instance.clearUserId();
      return this;
    }
    /**
     * @param value The bytes for userId to set.
     * @return This builder for chaining.
     */
    public Builder setUserIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setUserIdBytes(value);
      return this;
    }

    /**
     * @return The enum numeric value on the wire for platform.
     */
    @Override
    public int getPlatformValue() {
      return instance.getPlatformValue();
    }
    /**
     * @param value The enum numeric value on the wire for platform to set.
     * @return This builder for chaining.
     */
    public Builder setPlatformValue(int value) {
      copyOnWrite();
      instance.setPlatformValue(value);
      return this;
    }
    /**
     * @return The platform.
     */
    @Override
    public Platform getPlatform() {
      return instance.getPlatform();
    }
    /**
     * @param value The platform to set.
     * @return This builder for chaining.
     */
    public Builder setPlatform(Platform value) {
      copyOnWrite();
      instance.setPlatform(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearPlatform() {
      copyOnWrite();
      instance.clearPlatform();
      return this;
    }

    /**
     * @return The deviceToken.
     */
    @Override
    public String getDeviceToken() {
      return instance.getDeviceToken();
    }
    /**
     * @return The bytes for deviceToken.
     */
    @Override
    public ByteString
        getDeviceTokenBytes() {
      return instance.getDeviceTokenBytes();
    }
    /**
     * @param value The deviceToken to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceToken(
        String value) {
      copyOnWrite();
      instance.setDeviceToken(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearDeviceToken() {
      copyOnWrite();
      instance.clearDeviceToken();
      return this;
    }
    /**
     * @param value The bytes for deviceToken to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceTokenBytes(
        ByteString value) {
      copyOnWrite();
      instance.setDeviceTokenBytes(value);
      return this;
    }

    /**
     * @return The companyId.
     */
    @Override
    public String getCompanyId() {
      return instance.getCompanyId();
    }
    /**
     * @return The bytes for companyId.
     */
    @Override
    public ByteString
        getCompanyIdBytes() {
      return instance.getCompanyIdBytes();
    }
    /**
     * @param value The companyId to set.
     * @return This builder for chaining.
     */
    public Builder setCompanyId(
        String value) {
      copyOnWrite();
      instance.setCompanyId(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearCompanyId() {
      copyOnWrite();
      instance.clearCompanyId();
      return this;
    }
    /**
     * @param value The bytes for companyId to set.
     * @return This builder for chaining.
     */
    public Builder setCompanyIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setCompanyIdBytes(value);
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
        Object[] objects = new Object[] {"sN_", "userId_", "platform_", "deviceToken_", "companyId_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0005\0\0\n2\u0005\0\0\0\n\u0208\u0014\u0208\u001e\f(\u02082\u0208", objects);
      }
      case 3: {
        return new EstablishRequest();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<EstablishRequest> parser = PARSER;
        if (parser == null) {    synchronized (EstablishRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<EstablishRequest>(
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


  private static final EstablishRequest DEFAULT_INSTANCE;
  static {
    EstablishRequest defaultInstance = new EstablishRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      EstablishRequest.class, defaultInstance);
  }

  public static EstablishRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<EstablishRequest> PARSER;

  public static Parser<EstablishRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
