package cn.selvalio.rlm.database.alarm

import app.model.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Same columns as AlarmInfo plus sessionId, and with no id field or Room entity annotation.
 */
internal class AlarmInfoOld : BaseModel() {

    var insertTime = 0L// inserted timestamp
    var receiveTime = 0L// receive server timestamp
    var serverSendTime = 0L// server send timestamp

    /**
     * The one field AlarmInfo lacks; defaults to an empty string rather than null.
     */
    @SerializedName("session_id")
    var sessionId = ""

    @SerializedName("alarm_time")
    var alarmTime = 0L// alarm time

    @SerializedName("content")
    var content: String? = null// alarm content

    @SerializedName("duration")
    var duration = 0L

    @SerializedName("end_point")
    var endpoint: String? = null// end_point

    @SerializedName("item_id")
    var itemId = 0L// item_id

    @SerializedName("metric_name")
    var metricName: String? = null// metric name

    @SerializedName("priority")
    var priority: String? = null

    @SerializedName("priority_int")
    var priorityLevel = 0

    /**
     * Same encoding as AlarmInfo: 0 unread, 1 read.
     */
    @SerializedName("read_status")
    var readStatus = 0//  0:unread 1:読み

    var reissue = 0// whether alarm replay

    @SerializedName("rule_name")
    var ruleName: String? = null// alarm rule

    @SerializedName("status")
    var status = 0// alarm status

    @SerializedName("tags")
    var tags: String? = null// tags

    @SerializedName("threshold_compare")
    var thresholdCompare = 0// threshold_compare

    @SerializedName("threshold_value")
    var thresholdValue = 0L// threshold

    @SerializedName("unit")
    var unit: String? = null// measurement unit

    @SerializedName("value")
    var value = 0.0
}
