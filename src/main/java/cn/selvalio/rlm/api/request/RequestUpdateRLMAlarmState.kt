package cn.selvalio.rlm.api.request

import app.model.ResourceStatus
import com.google.gson.annotations.SerializedName as b_2

class RequestUpdateRLMAlarmState(
    @b_2("ProductId") val productId: String,
    @b_2("ResourceState") val resourceIds: List<ResourceStatus>
) : UcloudBaseRequest("UpdateRLMAlarmState")
