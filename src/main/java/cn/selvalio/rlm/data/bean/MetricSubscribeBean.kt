package cn.selvalio.rlm.data.bean

import app.model.BaseModel
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName as b_2

class MetricSubscribeBean : BaseModel() {

    @b_2("metric_id")
    var metricId: String? = null

    @b_2("value")
    var value: String? = null

    @b_2("timestamp")
    var timestamp: Long = 0

    @b_2("tags")
    var tags: String? = null

    /**
     * Unlike clone's other fields, tagsJson is shared by reference with the copy.
     */
    @b_2("jsonTags")
    var tagsJson: JsonElement? = null

    @b_2("receive_timestamp")
    var receiveTimestamp: Long = 0

    @b_2("client_receive_timestamp")
    var clientReceiveTimestamp: Long = 0

    /**
     * Shallow copy: strings and tagsJson are shared, numbers copied.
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
