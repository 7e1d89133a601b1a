/*
 * A paged resource request whose action is fixed at construction, so changing isPublic afterwards
 * leaves the action it was built with.
 */
package cn.selvalio.rlm.api.request

class RequestGetResourceByProductId (
    var ProductId: String? = null,
    var isPublic: Boolean = false,
    var Offset: Int = 0,
    var Limit: Int = 20
) : UcloudBaseRequest(
    action = if (isPublic) "GetRLMAppPublicResources" else "GetRLMAppResources"
)
