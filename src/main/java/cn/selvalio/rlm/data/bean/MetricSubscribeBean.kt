/*
 * Holds one subscribed metric value with its timestamps and its tags. The tags are kept both as a
 * string and as a JSON tree.
 */
package cn.selvalio.rlm.data.bean

import app.model.BaseModel
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class MetricSubscribeBean : BaseModel() {

    @SerializedName("metric_id")
    var metricId: String? = null

    @SerializedName("value")
    var value: String? = null

    @SerializedName("timestamp")
    var timestamp: Long = 0

    @SerializedName("tags")
    var tags: String? = null

    @SerializedName("jsonTags")
    var tagsJson: JsonElement? = null

    @SerializedName("receive_timestamp")
    var receiveTimestamp: Long = 0

    @SerializedName("client_receive_timestamp")
    var clientReceiveTimestamp: Long = 0

    /**
     * Copies field by field. tagsJson is assigned by reference, so both beans share one
     * JsonElement, and a change made through either one shows in both.
     */
    fun clone(): MetricSubscribeBean {
        val ret = MetricSubscribeBean()
        ret.metricId = this.metricId
        ret.value = this.value
        ret.timestamp = this.timestamp
        ret.tags = this.tags
        ret.receiveTimestamp = this.receiveTimestamp
        ret.clientReceiveTimestamp = this.clientReceiveTimestamp
        ret.tagsJson = this.tagsJson
        return ret
    }

    companion object

}
