/*
 * A GetOAuthRefreshAccessToken request that carries only an access token.
 */
package cn.selvalio.rlm.api.request

class RequestRefreshToken (var AccessToken: String): UcloudBaseRequest(action = "GetOAuthRefreshAccessToken")
