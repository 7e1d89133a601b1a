package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName as b_2

class RequestUpdateRLMAlarmStatusByProduct(
    @b_2("ProductIds") var productIds: List<String>,
    @b_2("Operate") var operate: Int
) : UcloudBaseRequest("UpdateRLMAlarmStatusByProduct")
