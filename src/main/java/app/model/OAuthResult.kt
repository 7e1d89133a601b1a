package app.model

import jsonkey.JsonKey

/**
 * Holds the OAuth URL returned by the server.
 */
class OAuthResult : BaseModel() {
    @JsonKey("OAuthUrl")
    var oAuthUrl: String? = null

}
