/*
 * Holds the three captcha fields, which Gson fills from their snake_case keys. The get-prefixed
 * properties return the same values under longer names.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The Geetest captcha dialog's result, sent on with the login.
 */
class GeetestResult : BaseModel() {
    @JsonKey("geetest_challenge")
    var challenge: String? = null

    @JsonKey("geetest_validate")
    var validate: String? = null

    @JsonKey("geetest_seccode")
    var seccode: String? = null

    val geetestChallenge: String?
        get() = challenge

    val geetestValidate: String?
        get() = validate

    val geetestSeccode: String?
        get() = seccode
}
