package cn.selvalio.rlm.monitor;

import java.util.List;

import x3.j_2;
import x3.s0_2;
import x3.t0_2;

/**
 * Read-only view shared by the message and its builder; the builder's tag list is returned wrapped
 * unmodifiable, so callers must change tags through builder methods.
 */
public interface EstablishResponseOrBuilder extends t0_2 {
    String getAppId();

    j_2 getAppIdBytes();

    @Override
    s0_2 getDefaultInstanceForType();

    String getMetricName();

    j_2 getMetricNameBytes();

    MetricTag getMetricTags(int index);

    int getMetricTagsCount();

    List<MetricTag> getMetricTagsList();

    String getMetricValue();

    j_2 getMetricValueBytes();

    long getReceiveTimestamp();

    long getTimestamp();

    @Override
    boolean isInitialized();
}
