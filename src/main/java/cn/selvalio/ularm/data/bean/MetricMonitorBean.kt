/*
 * Holds one metric sample read from JSON, plus mapTags, a key-to-value view of metricTags that is
 * not a JSON field and is filled only by makeMap or cloneBean. cloneBean returns a new bean whose
 * tag list holds a copy of each FilterParam. makeMap rebuilds the map from the current list and
 * must be called again after metricTags changes.
 */
package cn.selvalio.ularm.data.bean

import o3.JsonField
import p1.BaseBean
import p1.FilterParam

class MetricMonitorBean : BaseBean() {

    companion object

    /** 项目ID */
    @JsonField("app_id")
    var appId: String? = null
    /** 监控对象 */
    @JsonField("metric_name")
    var metricName: String? = null
    /** 监控数据值 */
    @JsonField("metric_value")
    var metricValue: String? = null
    /** 监控标签 */
    @JsonField("metric_tags")
    var metricTags: List<FilterParam>? = null
    /** 创建时间 */
    @JsonField("timestamp")
    var timestamp: Long = 0L
    /** 接收时间 */
    @JsonField("receive_timestamp")
    var receiveTimestamp: Long = 0L
    /** 客户端接收时间 */
    @JsonField("client_receive_timestamp")
    var clientReceiveTimestamp: Long = 0L
    /** 将所有Tag对应Map形式的保存起来 */
    var mapTags = y.a<String, String>()

    fun cloneBean(): MetricMonitorBean {
        val result = MetricMonitorBean()
        result.appId = appId
        result.metricName = metricName
        result.metricValue = metricValue
        // The clone's map is built from the source list rather than copied from the source map, so
        // it is filled even if makeMap was never called; if two tags share a key, the later value
        // wins.
        result.metricTags = if (null == metricTags) null else {
            val list = ArrayList<FilterParam>()
            metricTags?.forEach {
                list.add(it.copy())
                result.mapTags[it.getKey()] = it.getValue()
            }
            list
        }
        result.timestamp = timestamp
        result.receiveTimestamp = receiveTimestamp
        result.clientReceiveTimestamp = clientReceiveTimestamp
        return result
    }

    fun makeMap() {
        // Clearing first drops keys of tags removed since the last call; a null tag list leaves
        // the map empty.
        mapTags.clear()
        metricTags?.forEach {
            mapTags[it.getKey()] = it.getValue()
        }
    }
}
