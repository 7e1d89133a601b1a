package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName as ApiParam

/**
 * get warring query by resource id
 */
class RequestGetRLMAlarmsByResource(
    @ApiParam("ProductId")
    val productId: String,
    @ApiParam("ResourceId")
    val resourceId: String,
    @ApiParam("Offset")
    var offset: Long = 0L,
    @ApiParam("Limit")
    var limit: Int = 25

) : UcloudBaseRequest("GetRLMAlarmsByResource")
