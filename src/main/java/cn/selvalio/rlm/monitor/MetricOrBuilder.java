/*
 * Read-only view of a metric record, implemented by both Metric and its builder: id, value,
 * timestamp and tags, with each string field also readable as UTF-8 bytes.
 */
package cn.selvalio.rlm.monitor;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MetricOrBuilder extends
    
    MessageLiteOrBuilder {

  String getMetricId();
  ByteString
      getMetricIdBytes();

  String getValue();
  ByteString
      getValueBytes();

  long getTimestamp();

  String getTags();
  ByteString
      getTagsBytes();
  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
