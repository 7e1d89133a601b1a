/*
 * Request body for UpdateRLMAlarmStatus: one Operate code applied to the listed alarm ids.
 */
package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName

class RequestUpdateRLMAlarmStatus(
    @SerializedName("Operate") var operate: Int,
    @SerializedName("AlarmIds") var alarmIds: List<Long>
) : UcloudBaseRequest("UpdateRLMAlarmStatus")
