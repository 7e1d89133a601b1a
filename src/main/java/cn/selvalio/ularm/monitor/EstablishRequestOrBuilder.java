package cn.selvalio.ularm.monitor;

import java.util.List;

import v3.j;
import v3.s0_2;
import v3.t0_2;

/**
 * Read view shared by EstablishRequest and its Builder; the string getters return the field value,
 * which starts as an empty string rather than null.
 */
public interface EstablishRequestOrBuilder extends
    t0_2 {

  /**
   * <code>string app_id = 10;</code>
   * @return The appId.
   */
  String getAppId();
  /**
   * <code>string app_id = 10;</code>
   * @return The bytes for appId.
   */
  j
      getAppIdBytes();

  @Override
  s0_2 getDefaultInstanceForType();

  /**
   * <code>string metric_name = 20;</code>
   * @return The metricName.
   */
  String getMetricName();
  /**
   * <code>string metric_name = 20;</code>
   * @return The bytes for metricName.
   */
  j
      getMetricNameBytes();

  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  List<MetricTag> 
      getTagFiltersList();
  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  MetricTag getTagFilters(int index);
  /**
   * <code>repeated MetricTag tagFilters = 30;</code>
   */
  int getTagFiltersCount();

  /**
   * This message has no required fields, so the implementation always reports initialized.
   */
  @Override
  boolean isInitialized();
}
