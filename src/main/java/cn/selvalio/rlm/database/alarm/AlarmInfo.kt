package cn.selvalio.rlm.database.alarm

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.BaseModel
import com.google.gson.annotations.SerializedName as b_2

/**
 * 相较于之前的AlarmInfo，该AlarmInfo不包括sessionId字段
 */
@Entity
class AlarmInfo : BaseModel() {

    /**
     * Room primary key, so inserting an alarm with an existing id replaces the stored row instead
     * of adding a duplicate.
     */
    @PrimaryKey
    @b_2("id")
    var id: Long? = null

    /**
     * These three timestamps have no JSON name annotation, so they are local columns set on the
     * device, not read from the payload.
     */
    var insertTime = 0L// inserted timestamp
    var receiveTime = 0L// receive server timestamp
    var serverSendTime = 0L// server send timestamp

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

    /**
     * Every per-user query filters on this column; rows left with the empty default match no real
     * user.
     */
    var userId = ""
}
