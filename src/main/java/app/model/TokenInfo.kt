/*
 * Access and refresh token pair with an expiry. tokenType defaults to Bearer when the JSON does
 * not supply one.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class TokenInfo : BaseModel() {
    @JsonKey("AccessToken")
    var accessToken: String? = null

    @JsonKey("RefreshToken")
    var refreshToken: String? = null

    @JsonKey("ExpireAt")
    var expireAt: Long = 0

    @JsonKey("TokenType")
    var tokenType = "Bearer"

}
