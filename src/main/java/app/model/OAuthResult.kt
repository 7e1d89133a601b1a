/*
 * Gson model carrying a single OAuthUrl string, null when absent.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class OAuthResult : BaseModel() {
    @JsonKey("OAuthUrl")
    var oAuthUrl: String? = null

}
