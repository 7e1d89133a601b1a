/*
 * Turns API errors into user-facing text by looking up a string resource named after the error
 * code. parseErrorDescription unwraps an ApiException's response and falls back to the server
 * message, then the exception message, when no resource exists. Errors without a response get a
 * generic request-error string that embeds the exception message.
 */
package cn.selvalio.rlm.api

import android.content.Context
import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.response.UcloudBaseResponse
import app.api.ApiException

object ApiErrorEngine {
    private val TAG = ApiErrorEngine::class.java.simpleName

    const val ERR_TOKEN_NOT_EXISTS = 174
    const val ERR_REFRESH_TOKEN_OVER_LIMIT = 11309
    const val ERR_LOGIN_FAILED_TIMES_OVER_LIMIT = 13071

    const val ERR_NEED_TOTP_LOGIN = 11945

    const val ERR_IAM_NO_PERMISSION = 299

    const val ERR_VERIFICATION_INVALID = 11042

    /**
     * Resolves a resource by name at runtime, e.g. id "11309" looks up "errcode_11309";
     * getIdentifier returns 0 when none exists.
     */
    fun resId(context: Context, id: String, type: String = "string"): Int {
        return context.resources.getIdentifier(
            "errcode_$id",
            type,
            context.packageName
        )
    }

    fun parseErrorDescription(context: Context, e: Throwable): String {
        if (e is ApiException) {
            val resp: UcloudBaseResponse =
                e.response ?: return context.getString(R.string.common_request_error, e.message)
            // The default message chain is the response message, then the exception message, then
            // an empty string.
            return parseErrorDescription(context, resp.retCode, resp.message ?: e.message ?: "")
        }
        return context.getString(R.string.common_request_error, e.message)
    }

    private fun parseErrorDescription(context: Context, retCode: Int, defMsg: String): String {
        val id = resId(context, retCode.toString())
        // Zero means no errcode_ resource is defined for this code, so the fallback text is used
        // unchanged.
        if (id == 0) {
            return defMsg
        }
        return context.getString(id)
    }

    private fun parseErrorDescription(
        context: Context,
        retCode: Int,
        defMsg: String,
        vararg args: Any
    ): String {
        val id = resId(context, retCode.toString())
        if (id == 0) {
            return defMsg
        }
        // Same lookup as the overload above, but the found string is formatted with args.
        return context.getString(id, *args)
    }
}
