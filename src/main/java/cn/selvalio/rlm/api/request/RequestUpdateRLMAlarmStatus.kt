package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName as b_2

class RequestUpdateRLMAlarmStatus(
    @b_2("Operate") var operate: Int,
    @b_2("AlarmIds") var alarmIds: List<Long>
) : UcloudBaseRequest("UpdateRLMAlarmStatus")
