package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName as b_2

class RequestUpdateRLMProductAlarmState(
    @b_2("ProductId") val productId: String,
    @b_2("Status") val status: Int
) : UcloudBaseRequest("UpdateRLMProductAlarmState")
