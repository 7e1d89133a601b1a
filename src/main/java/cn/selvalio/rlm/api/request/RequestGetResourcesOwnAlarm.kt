/*
 * A GetResourcesOwnAlarm request whose required productId is serialized as ProductId.
 */
package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName as ApiParam

class RequestGetResourcesOwnAlarm(
    @ApiParam("ProductId")
    val productId: String
): UcloudBaseRequest("GetResourcesOwnAlarm")
