package cn.selvalio.rlm.api.request

/**
 * Unlike the other requests, the fields carry no SerializedName names, so they go out under their own
 * property names.
 */
class RequestUpdateAlarmStatus(
    var Option: Int,
    var AlarmId: List<Long>? = null
) : UcloudBaseRequest("UpdateRLMAlarm")
