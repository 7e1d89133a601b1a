package cn.selvalio.rlm.alarm;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

/**
 * 告警信息实体类
 *
 * Protobuf type {@code Alarm}
 */
public final class Alarm extends
    GeneratedMessageLite<Alarm, Alarm.Builder> implements
    AlarmOrBuilder {
  private Alarm() {
    title_ = "";
    content_ = "";
    resourceId_ = "";
    resourceName_ = "";
    companyId_ = "";
    productId_ = "";
    productName_ = "";
  }
  public static final int TITLE_FIELD_NUMBER = 10;
  private String title_;
  /**
   * <code>string title = 10;</code>
   * @return The title.
   */
  @Override
  public String getTitle() {
    return title_;
  }
  /**
   * <code>string title = 10;</code>
   * @return The bytes for title.
   */
  @Override
  public ByteString
      getTitleBytes() {
    return ByteString.copyFromUtf8(title_);
  }
  /**
   * <code>string title = 10;</code>
   * @param value The title to set.
   */
  private void setTitle(
      String value) {
    value.getClass();
  
    title_ = value;
  }
  /**
   * <code>string title = 10;</code>
   */
  private void clearTitle() {
    title_ = getDefaultInstance().getTitle();
  }
  /**
   * <code>string title = 10;</code>
   * @param value The bytes for title to set.
   */
  private void setTitleBytes(
      ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    title_ = value.toStringUtf8();
  }

  public static final int CONTENT_FIELD_NUMBER = 20;
  private String content_;
  /**
   * <code>string content = 20;</code>
   * @return The content.
   */
  @Override
  public String getContent() {
    return content_;
  }
  /**
   * <code>string content = 20;</code>
   * @return The bytes for content.
   */
  @Override
  public ByteString
      getContentBytes() {
    return ByteString.copyFromUtf8(content_);
  }
  /**
   * <code>string content = 20;</code>
   * @param value The content to set.
   */
  private void setContent(
      String value) {
    value.getClass();
  
    content_ = value;
  }
  /**
   * <code>string content = 20;</code>
   */
  private void clearContent() {
    content_ = getDefaultInstance().getContent();
  }
  /**
   * <code>string content = 20;</code>
   * @param value The bytes for content to set.
   */
  private void setContentBytes(
      ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    content_ = value.toStringUtf8();
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 30;
  private long timestamp_;
  /**
   * <code>int64 timestamp = 30;</code>
   * @return The timestamp.
   */
  @Override
  public long getTimestamp() {
    return timestamp_;
  }
  /**
   * <code>int64 timestamp = 30;</code>
   * @param value The timestamp to set.
   */
  private void setTimestamp(long value) {
    
    timestamp_ = value;
  }
  /**
   * <code>int64 timestamp = 30;</code>
   */
  private void clearTimestamp() {
    
    timestamp_ = 0L;
  }

  public static final int RESOURCE_ID_FIELD_NUMBER = 40;
  private String resourceId_;
  /**
   * <code>string resource_id = 40;</code>
   * @return The resourceId.
   */
  @Override
  public String getResourceId() {
    return resourceId_;
  }
  /**
   * <code>string resource_id = 40;</code>
   * @return The bytes for resourceId.
   */
  @Override
  public ByteString
      getResourceIdBytes() {
    return ByteString.copyFromUtf8(resourceId_);
  }
  /**
   * <code>string resource_id = 40;</code>
   * @param value The resourceId to set.
   */
  private void setResourceId(
      String value) {
    value.getClass();
  
    resourceId_ = value;
  }
  /**
   * <code>string resource_id = 40;</code>
   */
  private void clearResourceId() {
    resourceId_ = getDefaultInstance().getResourceId();
  }
  /**
   * <code>string resource_id = 40;</code>
   * @param value The bytes for resourceId to set.
   */
  private void setResourceIdBytes(
      ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    resourceId_ = value.toStringUtf8();
  }

  public static final int RESOURCE_NAME_FIELD_NUMBER = 50;
  private String resourceName_;
  /**
   * <code>string resource_name = 50;</code>
   * @return The resourceName.
   */
  @Override
  public String getResourceName() {
    return resourceName_;
  }
  /**
   * <code>string resource_name = 50;</code>
   * @return The bytes for resourceName.
   */
  @Override
  public ByteString
      getResourceNameBytes() {
    return ByteString.copyFromUtf8(resourceName_);
  }
  /**
   * <code>string resource_name = 50;</code>
   * @param value The resourceName to set.
   */
  private void setResourceName(
      String value) {
    value.getClass();
  
    resourceName_ = value;
  }
  /**
   * <code>string resource_name = 50;</code>
   */
  private void clearResourceName() {
    resourceName_ = getDefaultInstance().getResourceName();
  }
  /**
   * <code>string resource_name = 50;</code>
   * @param value The bytes for resourceName to set.
   */
  private void setResourceNameBytes(
      ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    resourceName_ = value.toStringUtf8();
  }

  public static final int COMPANY_ID_FIELD_NUMBER = 60;
  private String companyId_;
  /**
   * <code>string company_id = 60;</code>
   * @return The companyId.
   */
  @Override
  public String getCompanyId() {
    return companyId_;
  }
  /**
   * <code>string company_id = 60;</code>
   * @return The bytes for companyId.
   */
  @Override
  public ByteString
      getCompanyIdBytes() {
    return ByteString.copyFromUtf8(companyId_);
  }
  /**
   * <code>string company_id = 60;</code>
   * @param value The companyId to set.
   */
  private void setCompanyId(
      String value) {
    value.getClass();
  
    companyId_ = value;
  }
  /**
   * <code>string company_id = 60;</code>
   */
  private void clearCompanyId() {
    companyId_ = getDefaultInstance().getCompanyId();
  }
  /**
   * <code>string company_id = 60;</code>
   * @param value The bytes for companyId to set.
   */
  private void setCompanyIdBytes(
      ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    companyId_ = value.toStringUtf8();
  }

  public static final int ID_FIELD_NUMBER = 70;
  private long id_;
  /**
   * <code>int64 id = 70;</code>
   * @return The id.
   */
  @Override
  public long getId() {
    return id_;
  }
  /**
   * <code>int64 id = 70;</code>
   * @param value The id to set.
   */
  private void setId(long value) {
    
    id_ = value;
  }
  /**
   * <code>int64 id = 70;</code>
   */
  private void clearId() {
    
    id_ = 0L;
  }

  public static final int PRODUCT_ID_FIELD_NUMBER = 80;
  private String productId_;
  /**
   * <code>string product_id = 80;</code>
   * @return The productId.
   */
  @Override
  public String getProductId() {
    return productId_;
  }
  /**
   * <code>string product_id = 80;</code>
   * @return The bytes for productId.
   */
  @Override
  public ByteString
      getProductIdBytes() {
    return ByteString.copyFromUtf8(productId_);
  }
  /**
   * <code>string product_id = 80;</code>
   * @param value The productId to set.
   */
  private void setProductId(
      String value) {
    value.getClass();
  
    productId_ = value;
  }
  /**
   * <code>string product_id = 80;</code>
   */
  private void clearProductId() {
    productId_ = getDefaultInstance().getProductId();
  }
  /**
   * <code>string product_id = 80;</code>
   * @param value The bytes for productId to set.
   */
  private void setProductIdBytes(
      ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    productId_ = value.toStringUtf8();
  }

  public static final int PRODUCT_NAME_FIELD_NUMBER = 90;
  private String productName_;
  /**
   * <code>string product_name = 90;</code>
   * @return The productName.
   */
  @Override
  public String getProductName() {
    return productName_;
  }
  /**
   * <code>string product_name = 90;</code>
   * @return The bytes for productName.
   */
  @Override
  public ByteString
      getProductNameBytes() {
    return ByteString.copyFromUtf8(productName_);
  }
  /**
   * <code>string product_name = 90;</code>
   * @param value The productName to set.
   */
  private void setProductName(
      String value) {
    value.getClass();
  
    productName_ = value;
  }
  /**
   * <code>string product_name = 90;</code>
   */
  private void clearProductName() {
    productName_ = getDefaultInstance().getProductName();
  }
  /**
   * <code>string product_name = 90;</code>
   * @param value The bytes for productName to set.
   */
  private void setProductNameBytes(
      ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    productName_ = value.toStringUtf8();
  }

  public static Alarm parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Alarm parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Alarm parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Alarm parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Alarm parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Alarm parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Alarm parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Alarm parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Alarm parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Alarm parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Alarm parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Alarm parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Alarm prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   * 告警信息实体类
   * </pre>
   *
   * Protobuf type {@code Alarm}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          Alarm, Builder> implements
      AlarmOrBuilder {
    // Construct using Alarm.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string title = 10;</code>
     * @return The title.
     */
    @Override
    public String getTitle() {
      return instance.getTitle();
    }
    /**
     * <code>string title = 10;</code>
     * @return The bytes for title.
     */
    @Override
    public ByteString
        getTitleBytes() {
      return instance.getTitleBytes();
    }
    /**
     * <code>string title = 10;</code>
     * @param value The title to set.
     * @return This builder for chaining.
     */
    public Builder setTitle(
        String value) {
      copyOnWrite();
      instance.setTitle(value);
      return this;
    }
    /**
     * <code>string title = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearTitle() {
      copyOnWrite();
      instance.clearTitle();
      return this;
    }
    /**
     * <code>string title = 10;</code>
     * @param value The bytes for title to set.
     * @return This builder for chaining.
     */
    public Builder setTitleBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTitleBytes(value);
      return this;
    }

    /**
     * <code>string content = 20;</code>
     * @return The content.
     */
    @Override
    public String getContent() {
      return instance.getContent();
    }
    /**
     * <code>string content = 20;</code>
     * @return The bytes for content.
     */
    @Override
    public ByteString
        getContentBytes() {
      return instance.getContentBytes();
    }
    /**
     * <code>string content = 20;</code>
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
     * <code>string content = 20;</code>
     * @return This builder for chaining.
     */
    public Builder clearContent() {
      copyOnWrite();
      instance.clearContent();
      return this;
    }
    /**
     * <code>string content = 20;</code>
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
     * <code>int64 timestamp = 30;</code>
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
      return instance.getTimestamp();
    }
    /**
     * <code>int64 timestamp = 30;</code>
     * @param value The timestamp to set.
     * @return This builder for chaining.
     */
    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
    /**
     * <code>int64 timestamp = 30;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
      return this;
    }

    /**
     * <code>string resource_id = 40;</code>
     * @return The resourceId.
     */
    @Override
    public String getResourceId() {
      return instance.getResourceId();
    }
    /**
     * <code>string resource_id = 40;</code>
     * @return The bytes for resourceId.
     */
    @Override
    public ByteString
        getResourceIdBytes() {
      return instance.getResourceIdBytes();
    }
    /**
     * <code>string resource_id = 40;</code>
     * @param value The resourceId to set.
     * @return This builder for chaining.
     */
    public Builder setResourceId(
        String value) {
      copyOnWrite();
      instance.setResourceId(value);
      return this;
    }
    /**
     * <code>string resource_id = 40;</code>
     * @return This builder for chaining.
     */
    public Builder clearResourceId() {
      copyOnWrite();
      instance.clearResourceId();
      return this;
    }
    /**
     * <code>string resource_id = 40;</code>
     * @param value The bytes for resourceId to set.
     * @return This builder for chaining.
     */
    public Builder setResourceIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setResourceIdBytes(value);
      return this;
    }

    /**
     * <code>string resource_name = 50;</code>
     * @return The resourceName.
     */
    @Override
    public String getResourceName() {
      return instance.getResourceName();
    }
    /**
     * <code>string resource_name = 50;</code>
     * @return The bytes for resourceName.
     */
    @Override
    public ByteString
        getResourceNameBytes() {
      return instance.getResourceNameBytes();
    }
    /**
     * <code>string resource_name = 50;</code>
     * @param value The resourceName to set.
     * @return This builder for chaining.
     */
    public Builder setResourceName(
        String value) {
      copyOnWrite();
      instance.setResourceName(value);
      return this;
    }
    /**
     * <code>string resource_name = 50;</code>
     * @return This builder for chaining.
     */
    public Builder clearResourceName() {
      copyOnWrite();
      instance.clearResourceName();
      return this;
    }
    /**
     * <code>string resource_name = 50;</code>
     * @param value The bytes for resourceName to set.
     * @return This builder for chaining.
     */
    public Builder setResourceNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setResourceNameBytes(value);
      return this;
    }

    /**
     * <code>string company_id = 60;</code>
     * @return The companyId.
     */
    @Override
    public String getCompanyId() {
      return instance.getCompanyId();
    }
    /**
     * <code>string company_id = 60;</code>
     * @return The bytes for companyId.
     */
    @Override
    public ByteString
        getCompanyIdBytes() {
      return instance.getCompanyIdBytes();
    }
    /**
     * <code>string company_id = 60;</code>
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
     * <code>string company_id = 60;</code>
     * @return This builder for chaining.
     */
    public Builder clearCompanyId() {
      copyOnWrite();
      instance.clearCompanyId();
      return this;
    }
    /**
     * <code>string company_id = 60;</code>
     * @param value The bytes for companyId to set.
     * @return This builder for chaining.
     */
    public Builder setCompanyIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setCompanyIdBytes(value);
      return this;
    }

    /**
     * <code>int64 id = 70;</code>
     * @return The id.
     */
    @Override
    public long getId() {
      return instance.getId();
    }
    /**
     * <code>int64 id = 70;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(long value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>int64 id = 70;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>string product_id = 80;</code>
     * @return The productId.
     */
    @Override
    public String getProductId() {
      return instance.getProductId();
    }
    /**
     * <code>string product_id = 80;</code>
     * @return The bytes for productId.
     */
    @Override
    public ByteString
        getProductIdBytes() {
      return instance.getProductIdBytes();
    }
    /**
     * <code>string product_id = 80;</code>
     * @param value The productId to set.
     * @return This builder for chaining.
     */
    public Builder setProductId(
        String value) {
      copyOnWrite();
      instance.setProductId(value);
      return this;
    }
    /**
     * <code>string product_id = 80;</code>
     * @return This builder for chaining.
     */
    public Builder clearProductId() {
      copyOnWrite();
      instance.clearProductId();
      return this;
    }
    /**
     * <code>string product_id = 80;</code>
     * @param value The bytes for productId to set.
     * @return This builder for chaining.
     */
    public Builder setProductIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setProductIdBytes(value);
      return this;
    }

    /**
     * <code>string product_name = 90;</code>
     * @return The productName.
     */
    @Override
    public String getProductName() {
      return instance.getProductName();
    }
    /**
     * <code>string product_name = 90;</code>
     * @return The bytes for productName.
     */
    @Override
    public ByteString
        getProductNameBytes() {
      return instance.getProductNameBytes();
    }
    /**
     * <code>string product_name = 90;</code>
     * @param value The productName to set.
     * @return This builder for chaining.
     */
    public Builder setProductName(
        String value) {
      copyOnWrite();
      instance.setProductName(value);
      return this;
    }
    /**
     * <code>string product_name = 90;</code>
     * @return This builder for chaining.
     */
    public Builder clearProductName() {
      copyOnWrite();
      instance.clearProductName();
      return this;
    }
    /**
     * <code>string product_name = 90;</code>
     * @param value The bytes for productName to set.
     * @return This builder for chaining.
     */
    public Builder setProductNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setProductNameBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:Alarm)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // The requested operation is selected by its ordinal.
    switch (method.ordinal()) {
      case 3: {
        return new Alarm();
      }
      case 4: {
        return new Builder();
      }
      case 2: {
          Object[] objects = new Object[] {
            "title_",
            "content_",
            "timestamp_",
            "resourceId_",
            "resourceName_",
            "companyId_",
            "id_",
            "productId_",
            "productName_",
          };
          String info =
              "\u0000\t\u0000\u0000\nZ\t\u0000\u0000\u0000\n\u0208\u0014\u0208\u001e\u0002(" +
              "\u02082\u0208<\u0208F\u0002P\u0208Z\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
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
    case 0: {
      return (byte) 1;
    }
    case 1: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:Alarm)
  private static final Alarm DEFAULT_INSTANCE;
  static {
    Alarm defaultInstance = new Alarm();
    // New instances are implicitly immutable so no need to make
    // immutable.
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
