/*
 * A paged search request; isPublic picks the public or private search action once, at
 * construction.
 */
package cn.selvalio.rlm.api.request

class RequestSearch (
    var Keyword: String ?= null,
    var isPublic: Boolean = false,
    var Offset: Long = 0L,
    var Limit: Int = 20
): UcloudBaseRequest(
    action = if (isPublic) "SmartSearchPublicRLMAppResources" else "SmartSearchRLMAppResources"
)
