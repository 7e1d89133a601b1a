/*
 * Holds one metric reading with its tag list and a map from tag name to tag value. The code here
 * fills mapTags only in clone and makeMap. Call makeMap after setting metricTags before reading
 * the map.
 */
package cn.selvalio.rlm.data.bean

import app.model.BaseModel
import androidx.collection.ArrayMap
import cn.selvalio.rlm.monitor.MetricTag
import com.google.gson.annotations.SerializedName

class MetricMonitorBean : BaseModel() {

    @SerializedName("app_id")
    var appId: String? = null

    @SerializedName("metric_name")
    var metricName: String? = null

    @SerializedName("metric_value")
    var metricValue: String? = null

    @SerializedName("metric_tags")
    var metricTags: List<MetricTag>? = null

    @SerializedName("timestamp")
    var timestamp: Long = 0

    @SerializedName("receive_timestamp")
    var receiveTimestamp: Long = 0

    @SerializedName("client_receive_timestamp")
    var clientReceiveTimestamp: Long = 0


    var mapTags: ArrayMap<String, String> = ArrayMap<String, String>()

    /**
     * The copy's mapTags is built from metricTags, not from this.mapTags. Entries that exist only
     * in the map are dropped, and with null tags the copy's map stays empty.
     */
    fun clone(): MetricMonitorBean {
        val ret = MetricMonitorBean()

        ret.appId = this.appId
        ret.metricName = this.metricName
        ret.metricValue = this.metricValue
        if (this.metricTags == null) {
            ret.metricTags = null
        } else {
            val a = ArrayList<MetricTag>()
            for (t in metricTags!!) {
                // Each tag is rebuilt through its builder, and its name and value are recorded in
                // the copy's map.
                a.add(t.toBuilder().build())
                ret.mapTags.put(t.name, t.value)
            }
            ret.metricTags = a
        }
        ret.timestamp = this.timestamp
        ret.receiveTimestamp = this.receiveTimestamp
        ret.clientReceiveTimestamp = this.clientReceiveTimestamp
        return ret
    }

    /**
     * Clears first so that repeated calls leave no stale names. A duplicate name keeps the last
     * value: tags a=1 then a=2 give {a=2}.
     */
    fun makeMap() {
        mapTags.clear()
        metricTags?.let {
            for (t in it) {
                mapTags.put(t.name, t.value)
            }
        }
    }

    companion object
}
