/*
 * Fills the inherited query map with state, redirect URI and a fixed scope; each preparation
 * overwrites the same three keys.
 */
package cn.selvalio.rlm.api.request

class GetAuthorizorRequestQuery(var state: String, var redirectUri: String): RequestQuery() {
    override fun prepareQueryMap() {
        queryMap.put("State", state)
        queryMap.put("RedirectUri", redirectUri)
        queryMap.put("Scope", "openid offline_access email")
    }
}
