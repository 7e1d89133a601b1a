package cn.selvalio.rlm.api.request

import q3.b_2

class RequestUpdateRLMProductAlarmState(
    @b_2("ProductId") val productId: String,
    @b_2("Status") val status: Int
) : UcloudBaseRequest("UpdateRLMProductAlarmState")
