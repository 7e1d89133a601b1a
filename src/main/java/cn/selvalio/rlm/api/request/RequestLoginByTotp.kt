/*
 * A LoginByTOTP request that needs email, password and a TOTP code, none of them nullable.
 */
package cn.selvalio.rlm.api.request

class RequestLoginByTotp(
    val UserEmail: String,
    val Password: String,
    val TOTPCode: String
) : UcloudBaseRequest(action = "LoginByTOTP")
