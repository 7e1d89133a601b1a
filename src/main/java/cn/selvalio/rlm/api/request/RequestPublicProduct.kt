/*
 * A GetRLMPublicProducts request with an optional Sn value that defaults to null.
 */
package cn.selvalio.rlm.api.request

class RequestPublicProduct(var Sn: String? = null): UcloudBaseRequest("GetRLMPublicProducts")
