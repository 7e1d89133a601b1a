package cn.selvalio.rlm.api.request

import q3.b_2

class RequestUpdateRLMAlarmStatusByProduct(
    @b_2("ProductIds") var productIds: List<String>,
    @b_2("Operate") var operate: Int
) : UcloudBaseRequest("UpdateRLMAlarmStatusByProduct")
