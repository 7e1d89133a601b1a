/*
 * Open base for token responses: a TokenInfo, an untyped cookie list and a list of domain strings,
 * all null by default.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

open class TokenResult : BaseModel() {
    @JsonKey("Token")
    var token: TokenInfo? = null

    @JsonKey("Cookies")
    var cookies: List<Any>? = null

    @JsonKey("Domains")
    var domains: List<String>? = null

}
