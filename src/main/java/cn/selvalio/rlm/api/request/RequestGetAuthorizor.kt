/*
 * A GetAuthorizor request with state and redirect URI, plus a fixed scope field.
 */
package cn.selvalio.rlm.api.request

class RequestGetAuthorizor(
    var State: String,
    var RedirectUri: String
) : UcloudBaseRequest(
    "GetAuthorizor"
) {
    val Scope: String = "openid offline_access email"

}
