/*
 * Numeric error codes that the API can return, kept as constants so callers can compare against
 * them.
 */
package cn.selvalio.ularm.api

object ApiErrorCode {
    val ERR_3_TIMES_LOGIN_FAILED = 13071
    val ERR_ACCOUNT_LOCKED = 11948
    val ERR_ACCOUNT_OR_PWD_ERROR = 11078

    val ERR_NEED_TOTP_LOGIN = 11945

    val ERR_TOKEN_NOT_EXISTS = 174
}
