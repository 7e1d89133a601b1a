/*
 * A GetOAuthAccessToken request that needs both a code and a redirect URI.
 */
package cn.selvalio.rlm.api.request

class RequestGetAccessToken(var Code: String, var RedirectUri: String): UcloudBaseRequest(
    action = "GetOAuthAccessToken"
)
