/*
 * Session snapshot holding user and company ids, a TokenInfo and the account name, which starts as
 * an empty string rather than null.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class UserSession : BaseModel() {
    @JsonKey("UserId")
    var userId = 0

    @JsonKey("CompanyId")
    var companyId = 0

    @JsonKey("Token")
    var token: TokenInfo? = null

    @JsonKey("Account")
    var account = ""

}
