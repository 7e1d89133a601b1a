/*
 * Gson model whose JSON keys come from AppConstants, so renaming a constant there changes the key
 * used here. JsonKey requires compile-time constants, which those const vals provide.
 */
package app.model

import app.core.AppConstants

import com.google.gson.annotations.SerializedName as JsonKey

class TokenBundle : BaseModel() {
    @JsonKey(AppConstants.jwtTokenKey)
    var jwtToken: String? = null

    @JsonKey(AppConstants.ssoTokenKey)
    var ssoToken: String? = null

    @JsonKey(AppConstants.csrfTokenKey)
    var csrfToken: String? = null

    @JsonKey(AppConstants.csrfTokenName)
    var csrfTokenName: String? = null

    @JsonKey(AppConstants.accessTokenKey)
    var accessToken: String? = null

    @JsonKey(AppConstants.tokenTypeKey)
    var tokenType: String? = null

    /**
     * Stays 0 when the JSON has no ExpireAt.
     */
    @JsonKey("ExpireAt")
    var expireAt: Long = 0

}
