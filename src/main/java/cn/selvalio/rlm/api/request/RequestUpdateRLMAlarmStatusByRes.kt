/*
 * Request body for UpdateRLMAlarmStatusByRes; resourceId goes out as ResourceIds and alarmStatus
 * as Operate, so JSON keys differ from property names.
 */
package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName

class RequestUpdateRLMAlarmStatusByRes(
    @SerializedName("ProductId") var productId: String,
    @SerializedName("ResourceIds") var resourceId: List<String>,
    @SerializedName("Operate") var alarmStatus: Int
) : UcloudBaseRequest("UpdateRLMAlarmStatusByRes")
