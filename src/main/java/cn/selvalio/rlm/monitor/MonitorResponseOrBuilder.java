package cn.selvalio.rlm.monitor;

import java.util.List;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by MonitorResponse and its Builder, so callers can read fields without
 * caring which one they hold.
 */
public interface MonitorResponseOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>string dashboard_id = 10;</code>
   * @return The dashboardId.
   */
  String getDashboardId();
  /**
   * <code>string dashboard_id = 10;</code>
   * @return The bytes for dashboardId.
   */
  ByteString
      getDashboardIdBytes();

  /**
   * Narrowed here so it can be called through this interface without a cast.
   */
  @Override
  MessageLite getDefaultInstanceForType();

  /**
   * <code>int64 receive_timestamp = 20;</code>
   * @return The receiveTimestamp.
   */
  long getReceiveTimestamp();

  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  List<Metric> 
      getMetricsList();
  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  Metric getMetrics(int index);
  /**
   * <code>repeated Metric metrics = 30;</code>
   */
  int getMetricsCount();

  @Override
  boolean isInitialized();
}
