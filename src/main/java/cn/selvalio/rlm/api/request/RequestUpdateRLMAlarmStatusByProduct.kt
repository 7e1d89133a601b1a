/*
 * Request body for UpdateRLMAlarmStatusByProduct: a list of product ids and one Operate code, sent
 * as ProductIds and Operate.
 */
package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName

class RequestUpdateRLMAlarmStatusByProduct(
    @SerializedName("ProductIds") var productIds: List<String>,
    @SerializedName("Operate") var operate: Int
) : UcloudBaseRequest("UpdateRLMAlarmStatusByProduct")
