/*
 * Holds one alarm record read from JSON, with each field bound to the key in its @JsonField
 * annotation, and converts it into the AlarmInfo entity. toAlarmInfo builds a new AlarmInfo on
 * every call and leaves the bean unchanged. It copies each field one to one, except tags, which is
 * stored as a string or null, and readStatus, which the JSON does not carry.
 */
package cn.selvalio.ularm.data.bean

import cn.selvalio.ularm.database.alarm.AlarmInfo
import o3.JsonField
import p1.BaseBean

/**
 * 阿拉姆报文status
 */
class AlarmInfoBean : BaseBean() {

    companion object

    // 接收到的时间戳
    @JsonField("receive_time")
    var receiveTime: Long = 0L
    // 阈值
    @JsonField("threshold_value")
    var thresholdValue: Long = 0L
    // 云资源值
    @JsonField("value")
    var value: Double = 0.0
    // 监控项
    @JsonField("metric_name")
    var metricName: String? = null
    // 单位
    @JsonField("unit")
    var unit: String? = null
    // 云资源ID
    @JsonField("end_point")
    var endpoint: String? = null
    // 状态
    @JsonField("status")
    var status: Int = 0
    // Tag
    @JsonField("tags")
    var tags: n3.i? = null
    // 产生时间
    @JsonField("alarm_time")
    var alarmTime: Long = 0L
    // 告警内容
    @JsonField("content")
    var content: String? = null
    // 比较运算
    @JsonField("threshold_compare")
    var thresholdCompare: Int = 0
    // 告警策略设置监控策略的ID
    @JsonField("item_id")
    var itemId: Long = 0L
    // 告警级别
    @JsonField("priority")
    var priority: String? = null
    // 告警级别
    @JsonField("priority_int")
    var priorityLevel: Int = 0
    // 监控项持续时长
    @JsonField("duration")
    var duration: Long = 0
    // 告警规则
    @JsonField("rule_name")
    var ruleName: String? = null

    fun toAlarmInfo(): AlarmInfo {
        return AlarmInfo().apply {
            this.receiveTime = this@AlarmInfoBean.receiveTime
            this.thresholdValue = this@AlarmInfoBean.thresholdValue
            this.value = this@AlarmInfoBean.value
            this.metricName = this@AlarmInfoBean.metricName
            this.unit = this@AlarmInfoBean.unit
            this.endpoint = this@AlarmInfoBean.endpoint
            this.status = this@AlarmInfoBean.status
            // A tags value of type n3.k is stored as null; any other value is stored as its
            // toString() text.
            this.tags = if (this@AlarmInfoBean.tags is n3.k) null else this@AlarmInfoBean.tags.toString()
            this.alarmTime = this@AlarmInfoBean.alarmTime
            this.content = this@AlarmInfoBean.content
            this.thresholdCompare = this@AlarmInfoBean.thresholdCompare
            this.itemId = this@AlarmInfoBean.itemId
            this.priority = this@AlarmInfoBean.priority
            this.priorityLevel = this@AlarmInfoBean.priorityLevel
            this.duration = this@AlarmInfoBean.duration
            this.ruleName = this@AlarmInfoBean.ruleName
            // readStatus has no JSON counterpart and is set to 0 on every conversion.
            this.readStatus = 0
        }
    }
}
