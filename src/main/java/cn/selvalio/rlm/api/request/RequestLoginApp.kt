/*
 * A LoginApp request built from email and password; the verification fields are set afterwards,
 * and it always carries a fixed app id and version.
 */
package cn.selvalio.rlm.api.request

import com.google.gson.annotations.SerializedName as ApiParam

/**
 * indicate the request for login the app with your accountID
 * */

open class RequestLoginApp (
    @ApiParam("UserEmail")
    val userEmail: String, // account
    @ApiParam("Password")
    val password: String

): UcloudBaseRequest(action = "LoginApp"){

    /**
     * Challenge, Seccode, TOTPCode and Validate stay null unless a caller assigns them after
     * construction.
     */
    @ApiParam("Challenge")
    var challenge: String? = null
    @ApiParam("Seccode")
    var seccode: String? = null
    @ApiParam("TOTPCode")
    var totpCode: String? = null
    @ApiParam("Validate")
    var validate: String? = null
    /**
     * The app id and version are constants rather than constructor arguments, and
     * RequestRefreshToken2 sends the same values.
     */
    @ApiParam("AppID")
    val appId: String = "10001"
    @ApiParam("AppVersion")
    val appVersion: String = "2.1.1 (24)"

}
