/*
 * Read-only accessors shared by the message and its builder: app id and metric name as text or
 * UTF-8 bytes, plus an indexed list of tag filters.
 */
package cn.selvalio.rlm.monitor;

import java.util.List;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface EstablishRequestOrBuilder extends MessageLiteOrBuilder {
    String getAppId();

    ByteString getAppIdBytes();

    @Override
    MessageLite getDefaultInstanceForType();

    String getMetricName();

    ByteString getMetricNameBytes();

    /**
     * Index must be from zero to getTagFiltersCount() minus one.
     */
    MetricTag getTagFilters(int i);

    int getTagFiltersCount();

    List<MetricTag> getTagFiltersList();

    @Override
    boolean isInitialized();
}
