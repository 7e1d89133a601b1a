/*
 * Request body for UpdateRLMProductAlarmState, sending a product id and an integer Status.
 */
package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName

class RequestUpdateRLMProductAlarmState(
    @SerializedName("ProductId") val productId: String,
    @SerializedName("Status") val status: Int
) : UcloudBaseRequest("UpdateRLMProductAlarmState")
