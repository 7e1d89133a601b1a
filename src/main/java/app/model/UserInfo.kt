/*
 * Gson model of a user profile record, as carried by DataSetResult. String fields start as null
 * and integer fields start at 0, so an absent key looks the same as a real 0. Several flags, such
 * as IsAlias, Finance, Admin, HasNewRole and MandatoryTOTP, are Ints rather than Booleans.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class UserInfo : BaseModel() {
    @JsonKey("UserName")
    var userName: String? = null

    @JsonKey("City")
    var city: String? = null

    @JsonKey("PhonePrefix")
    var phonePrefix: String? = null

    @JsonKey("DisplayName")
    var displayName: String? = null

    @JsonKey("IsAlias")
    var isAlias = 0

    @JsonKey("Province")
    var province: String? = null

    @JsonKey("Administrator")
    var administrator: String? = null

    @JsonKey("Finance")
    var finance = 0

    @JsonKey("UserId")
    var userId = 0

    @JsonKey("UserType")
    var userType = 0

    @JsonKey("IndustryType")
    var industryType = 0

    @JsonKey("HasNewRole")
    var hasNewRole = 0

    @JsonKey("UserAddress")
    var userAddress: String? = null

    @JsonKey("CompanyId")
    var companyId = 0

    @JsonKey("Admin")
    var admin = 0

    @JsonKey("MaxPasswordAge")
    var maxPasswordAge = 0

    /**
     * Nested OriginUser object, null when the record has none.
     */
    @JsonKey("OriginUser")
    var originUser: OriginUser? = null

    @JsonKey("UserEmail")
    var userEmail: String? = null

    @JsonKey("UserVersion")
    var userVersion = 0

    @JsonKey("CompanyName")
    var companyName: String? = null

    @JsonKey("UserPhone")
    var userPhone: String? = null

    @JsonKey("PasswordPolicyTipsStatus")
    var passwordPolicyTipsStatus = 0

    @JsonKey("AuthState")
    var authState: String? = null

    /**
     * The Kotlin name mandatoryTotp differs in case from its JSON key MandatoryTOTP; only the
     * JsonKey matters to Gson.
     */
    @JsonKey("MandatoryTOTP")
    var mandatoryTotp = 0
}
