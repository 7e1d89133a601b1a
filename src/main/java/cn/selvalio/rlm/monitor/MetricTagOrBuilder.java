/*
 * Read-only view implemented by both MetricTag and its builder, giving the name and value strings
 * and their UTF-8 byte forms.
 */
package cn.selvalio.rlm.monitor;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MetricTagOrBuilder extends
    
    MessageLiteOrBuilder {

  String getName();
  ByteString
      getNameBytes();

  String getValue();
  ByteString
      getValueBytes();
  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
