package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName as b_2

class RequestUpdateRLMAlarmStatusByRes(
    @b_2("ProductId") var productId: String,
    @b_2("ResourceIds") var resourceId: List<String>,
    @b_2("Operate") var alarmStatus: Int
) : UcloudBaseRequest("UpdateRLMAlarmStatusByRes")
