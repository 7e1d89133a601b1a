package cn.selvalio.rlm.database.alarm

import app.model.BaseModel
import com.google.gson.annotations.SerializedName as b_2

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
    @b_2("session_id")
    var sessionId = ""

    @b_2("alarm_time")
    var alarmTime = 0L// alarm time

    @b_2("content")
    var content: String? = null// alarm content

    @b_2("duration")
    var duration = 0L

    @b_2("end_point")
    var endpoint: String? = null// end_point

    @b_2("item_id")
    var itemId = 0L// item_id

    @b_2("metric_name")
    var metricName: String? = null// metric name

    @b_2("priority")
    var priority: String? = null

    @b_2("priority_int")
    var priorityLevel = 0

    /**
     * Same encoding as AlarmInfo: 0 unread, 1 read.
     */
    @b_2("read_status")
    var readStatus = 0//  0:unread 1:読み

    var reissue = 0// whether alarm replay

    @b_2("rule_name")
    var ruleName: String? = null// alarm rule

    @b_2("status")
    var status = 0// alarm status

    @b_2("tags")
    var tags: String? = null// tags

    @b_2("threshold_compare")
    var thresholdCompare = 0// threshold_compare

    @b_2("threshold_value")
    var thresholdValue = 0L// threshold

    @b_2("unit")
    var unit: String? = null// measurement unit

    @b_2("value")
    var value = 0.0
}
