package cn.selvalio.rlm.api.request

import q3.b_2

class RequestUpdateRLMAlarmStatus(
    @b_2("Operate") var operate: Int,
    @b_2("AlarmIds") var alarmIds: List<Long>
) : UcloudBaseRequest("UpdateRLMAlarmStatus")
