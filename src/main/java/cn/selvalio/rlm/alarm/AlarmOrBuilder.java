package cn.selvalio.rlm.alarm;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * These are read accessors shared by Alarm and Alarm.Builder. A string field that is not set
 * returns an empty string, and an int64 field that is not set returns 0. The Bytes variants return
 * the string encoded as UTF-8.
 */
public interface AlarmOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>string title = 10;</code>
   * @return The title.
   */
  String getTitle();
  /**
   * <code>string title = 10;</code>
   * @return The bytes for title.
   */
  ByteString
      getTitleBytes();

  /**
   * <code>string content = 20;</code>
   * @return The content.
   */
  String getContent();
  /**
   * <code>string content = 20;</code>
   * @return The bytes for content.
   */
  ByteString
      getContentBytes();

  /**
   * <code>int64 timestamp = 30;</code>
   * @return The timestamp.
   */
  long getTimestamp();

  /**
   * <code>string resource_id = 40;</code>
   * @return The resourceId.
   */
  String getResourceId();
  /**
   * <code>string resource_id = 40;</code>
   * @return The bytes for resourceId.
   */
  ByteString
      getResourceIdBytes();

  /**
   * <code>string resource_name = 50;</code>
   * @return The resourceName.
   */
  String getResourceName();
  /**
   * <code>string resource_name = 50;</code>
   * @return The bytes for resourceName.
   */
  ByteString
      getResourceNameBytes();

  /**
   * <code>string company_id = 60;</code>
   * @return The companyId.
   */
  String getCompanyId();
  /**
   * <code>string company_id = 60;</code>
   * @return The bytes for companyId.
   */
  ByteString
      getCompanyIdBytes();

  /**
   * <code>int64 id = 70;</code>
   * @return The id.
   */
  long getId();

  /**
   * <code>string product_id = 80;</code>
   * @return The productId.
   */
  String getProductId();
  /**
   * <code>string product_id = 80;</code>
   * @return The bytes for productId.
   */
  ByteString
      getProductIdBytes();

  /**
   * <code>string product_name = 90;</code>
   * @return The productName.
   */
  String getProductName();
  /**
   * <code>string product_name = 90;</code>
   * @return The bytes for productName.
   */
  ByteString
      getProductNameBytes();

  /**
   * The return type is narrowed from the base interface so the default message can be obtained
   * without casting.
   */
  @Override
  MessageLite getDefaultInstanceForType();

  @Override
  boolean isInitialized();
}
