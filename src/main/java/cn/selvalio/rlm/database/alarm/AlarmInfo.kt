package cn.selvalio.rlm.database.alarm

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.BaseModel
import com.google.gson.annotations.SerializedName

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
    @SerializedName("id")
    var id: Long? = null

    /**
     * These three timestamps have no JSON name annotation, so they are local columns set on the
     * device, not read from the payload.
     */
    var insertTime = 0L// inserted timestamp
    var receiveTime = 0L// receive server timestamp
    var serverSendTime = 0L// server send timestamp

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

    /**
     * Every per-user query filters on this column; rows left with the empty default match no real
     * user.
     */
    var userId = ""
}
