/*
 * Numeric error codes the API can return, named for their meaning.
 */
package cn.selvalio.rlm.api

object ApiErrorCode {
    val ERR_ACCOUNT_OR_PWD_ERROR = 11078
    val ERR_3_TIMES_LOGIN_FAILED = 13071
    val ERR_ACCOUNT_LOCKED = 11948
    val ERR_NEED_TOTP_LOGIN = 11945
    val ERR_TOKEN_NOT_EXISTS = 174
}
