/*
 * Read-only accessors shared by EstablishResponse and its Builder, whose getters delegate to the
 * message under construction, so either can be read alike.
 */
package cn.selvalio.rlm.monitor;

import java.util.List;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface EstablishResponseOrBuilder extends MessageLiteOrBuilder {
    String getAppId();

    ByteString getAppIdBytes();

    @Override
    MessageLite getDefaultInstanceForType();

    String getMetricName();

    ByteString getMetricNameBytes();

    MetricTag getMetricTags(int index);

    int getMetricTagsCount();

    /**
     * The Builder returns this list wrapped unmodifiable, so changes go through its add, set and
     * remove methods.
     */
    List<MetricTag> getMetricTagsList();

    String getMetricValue();

    ByteString getMetricValueBytes();

    long getReceiveTimestamp();

    long getTimestamp();

    @Override
    boolean isInitialized();
}
