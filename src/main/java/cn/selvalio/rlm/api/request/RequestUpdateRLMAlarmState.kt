/*
 * Request body for UpdateRLMAlarmState: a product id, with the resourceIds list of ResourceStatus
 * sent under the ResourceState key.
 */
package cn.selvalio.rlm.api.request

import app.model.ResourceStatus
import com.google.gson.annotations.SerializedName

class RequestUpdateRLMAlarmState(
    @SerializedName("ProductId") val productId: String,
    @SerializedName("ResourceState") val resourceIds: List<ResourceStatus>
) : UcloudBaseRequest("UpdateRLMAlarmState")
