package cn.selvalio.rlm.api.request

import annotation.ApiParam

/**
 * Needs a non-null productId, unlike the paged alarm-state request.
 */
class RequestGetResourcesOwnAlarm(
    @ApiParam("ProductId")
    val productId: String
): UcloudBaseRequest("GetResourcesOwnAlarm")
