package cn.selvalio.rlm.monitor;

import java.util.List;

import x3.j_2;
import x3.s0_2;
import x3.t0_2;

/**
 * Read-only view shared by the message and its builder; tag filters keep insertion order and may
 * be empty.
 */
public interface EstablishRequestOrBuilder extends t0_2 {
    String getAppId();

    j_2 getAppIdBytes();

    @Override
    s0_2 getDefaultInstanceForType();

    String getMetricName();

    j_2 getMetricNameBytes();

    MetricTag getTagFilters(int i);

    int getTagFiltersCount();

    List<MetricTag> getTagFiltersList();

    @Override
    boolean isInitialized();
}
