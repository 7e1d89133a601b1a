/*
 * A paged GetResourcesWithAlarmState request; fields go out under capitalized names, ProductId may
 * be null, and paging defaults to offset 0 and limit 25.
 */
package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName as ApiParam

class RequestGetResourcesWithAlarmState(
    @ApiParam("ProductId")
    val productId: String? = null,
    @ApiParam("Offset")
    var offset: Long = 0L,
    @ApiParam("Limit")
    var limit: Int = 25
): UcloudBaseRequest("GetResourcesWithAlarmState")
