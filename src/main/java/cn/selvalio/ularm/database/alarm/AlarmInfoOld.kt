/*
 * Room entity for the table tb_alarm_info, carrying the same alarm fields as AlarmInfo but with a
 * sessionId string in place of the nullable numeric id, and stored under a different table name
 * than the table_alarm_info that AlarmInfoDao queries.
 */
package cn.selvalio.ularm.database.alarm

import androidx.room.Entity

import o3.b

import p1.i

@Entity(tableName = "tb_alarm_info")
class AlarmInfoOld : i() {

    @b("session_id")
    var sessionId: String = ""

    @b("item_id")
    var itemId: Long = 0

    @b("alarm_time")
    var alarmTime: Long = 0

    @b("end_point")
    var endpoint: String? = null

    @b("metric_name")
    var metricName: String? = null

    @b("tags")
    var tags: String? = null

    @b("status")
    var status: Int = 0

    @b("priority")
    var priority: String? = null

    @b("priority_int")
    var priorityLevel: Int = 0

    @b("value")
    var value: Double = 0.0

    @b("unit")
    var unit: String? = null

    @b("threshold_compare")
    var thresholdCompare: Int = 0

    @b("threshold_value")
    var thresholdValue: Long = 0

    @b("duration")
    var duration: Long = 0

    @b("content")
    var content: String? = null

    @b("rule_name")
    var ruleName: String? = null

    var reissue: Int = 0

    var insertTime: Long = 0
    var receiveTime: Long = 0
    var serverSendTime: Long = 0

    @b("read_status")
    var readStatus: Int = 0
}
