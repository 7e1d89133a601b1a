package cn.selvalio.rlm.monitor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class EstablishV2Request extends GeneratedMessageLite<EstablishV2Request, EstablishV2Request.Builder> implements EstablishV2RequestOrBuilder {
  public static final int DASHBOARD_ID_FIELD_NUMBER = 10;
  private static final EstablishV2Request DEFAULT_INSTANCE;
  private static volatile Parser<EstablishV2Request> PARSER = null;
  public static final int RESOURCEID_FIELD_NUMBER = 20;
  public static final int TOKEN_FIELD_NUMBER = 30;
  private String dashboardId_ = "";
  private String resourceId_ = "";
  private String token_ = "";

  public static final class Builder extends GeneratedMessageLite.Builder<EstablishV2Request, Builder> implements EstablishV2RequestOrBuilder {
    private Builder() {
      super(EstablishV2Request.DEFAULT_INSTANCE);
    }

    @Override
    public String getDashboardId() {
      return instance.getDashboardId();
    }

    @Override
    public ByteString getDashboardIdBytes() {
      return instance.getDashboardIdBytes();
    }

    public Builder setDashboardId(String value) {
      copyOnWrite();
      ((EstablishV2Request) this.instance).setDashboardId(value);
      return this;
    }

    public Builder setDashboardIdBytes(ByteString value) {
      copyOnWrite();
      ((EstablishV2Request) this.instance).setDashboardIdBytes(value);
      return this;
    }

    public Builder clearDashboardId() {
      copyOnWrite();
      ((EstablishV2Request) this.instance).clearDashboardId();
      return this;
    }

    @Override
    public String getResourceId() {
      return instance.getResourceId();
    }

    @Override
    public ByteString getResourceIdBytes() {
      return instance.getResourceIdBytes();
    }

    public Builder setResourceId(String value) {
      copyOnWrite();
      ((EstablishV2Request) this.instance).setResourceId(value);
      return this;
    }

    public Builder setResourceIdBytes(ByteString value) {
      copyOnWrite();
      ((EstablishV2Request) this.instance).setResourceIdBytes(value);
      return this;
    }

    public Builder clearResourceId() {
      copyOnWrite();
      ((EstablishV2Request) this.instance).clearResourceId();
      return this;
    }

    @Override
    public String getToken() {
      return instance.getToken();
    }

    @Override
    public ByteString getTokenBytes() {
      return instance.getTokenBytes();
    }

    public Builder setToken(String value) {
      copyOnWrite();
      ((EstablishV2Request) this.instance).setToken(value);
      return this;
    }

    public Builder setTokenBytes(ByteString value) {
      copyOnWrite();
      ((EstablishV2Request) this.instance).setTokenBytes(value);
      return this;
    }

    public Builder clearToken() {
      copyOnWrite();
      ((EstablishV2Request) this.instance).clearToken();
      return this;
    }
  }

  static {
    EstablishV2Request defaultInstance = new EstablishV2Request();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(EstablishV2Request.class, defaultInstance);
  }

  private EstablishV2Request() {
  }

  @Override
  public String getDashboardId() {
    return this.dashboardId_;
  }

  @Override
  public ByteString getDashboardIdBytes() {
    return ByteString.copyFromUtf8(this.dashboardId_);
  }

  private void setDashboardId(String value) {
    value.getClass();
    this.dashboardId_ = value;
  }

  private void setDashboardIdBytes(ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    this.dashboardId_ = value.toStringUtf8();
  }

  private void clearDashboardId() {
    this.dashboardId_ = getDefaultInstance().getDashboardId();
  }

  @Override
  public String getResourceId() {
    return this.resourceId_;
  }

  @Override
  public ByteString getResourceIdBytes() {
    return ByteString.copyFromUtf8(this.resourceId_);
  }

  private void setResourceId(String value) {
    value.getClass();
    this.resourceId_ = value;
  }

  private void setResourceIdBytes(ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    this.resourceId_ = value.toStringUtf8();
  }

  private void clearResourceId() {
    this.resourceId_ = getDefaultInstance().getResourceId();
  }

  @Override
  public String getToken() {
    return this.token_;
  }

  @Override
  public ByteString getTokenBytes() {
    return ByteString.copyFromUtf8(this.token_);
  }

  private void setToken(String value) {
    value.getClass();
    this.token_ = value;
  }

  private void setTokenBytes(ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    this.token_ = value.toStringUtf8();
  }

  private void clearToken() {
    this.token_ = getDefaultInstance().getToken();
  }

  public static EstablishV2Request parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return (EstablishV2Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static EstablishV2Request parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (EstablishV2Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static EstablishV2Request parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return (EstablishV2Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static EstablishV2Request parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (EstablishV2Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static EstablishV2Request parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return (EstablishV2Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static EstablishV2Request parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return (EstablishV2Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static EstablishV2Request parseFrom(InputStream input) throws IOException {
    return (EstablishV2Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static EstablishV2Request parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (EstablishV2Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static EstablishV2Request parseDelimitedFrom(InputStream input) throws IOException {
    return (EstablishV2Request) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static EstablishV2Request parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (EstablishV2Request) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static EstablishV2Request parseFrom(CodedInputStream input) throws IOException {
    return (EstablishV2Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static EstablishV2Request parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return (EstablishV2Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(EstablishV2Request prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    // dispatched on the ordinal of the runtime's method enum
    switch (method.ordinal()) {
      case 3:
        return new EstablishV2Request();
      case 4:
        return new Builder();
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\n\u001e\u0003\u0000\u0000\u0000\n\u0208\u0014\u0208\u001e\u0208", new Object[]{"dashboardId_", "resourceId_", "token_"});
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser<EstablishV2Request> parser = PARSER;
        if (parser == null) {
          synchronized (EstablishV2Request.class) {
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

  public static EstablishV2Request getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<EstablishV2Request> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
