/*
 * An OkHttp interceptor that adds the stored token as an Authorization header to requests for one
 * API host and inspects the JSON bodies that host returns. For successful login actions, it reads
 * the tokens from the Set-Cookie headers, saves them, and copies them into the response's data
 * object before rebuilding the body. For successful token request or refresh actions, it reads the
 * token from the data object, saves it, and notifies the listener. When the body reports
 * ERR_TOKEN_NOT_EXISTS, it calls the listener with a counter, which refreshToken resets to zero.
 */
package cn.selvalio.rlm.api

import android.content.SharedPreferences

import androidx.core.content.edit

import cn.selvalio.rlm.api.response.UcloudResponse

import com.google.gson.Gson

import com.google.gson.JsonObject as MapResponseData

import log.Logger

import app.model.TokenBundle

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import java.io.IOException
import java.nio.charset.Charset

class TokenInterceptor(
    private val sharedPreferences: SharedPreferences, private var listener: OnTokenOvertimeListener
) :
    Interceptor {
    private val TAG = TokenInterceptor::class.java.simpleName

    /**
     * Read once at construction. A missing key parses "{}", which gives an empty bundle rather
     * than null.
     */
    private var token: TokenBundle? = Gson().fromJson(
        sharedPreferences?.getString("token_v2", null) ?: "{}",
        TokenBundle::class.java
    )

    /**
     * Number of overtime reports since the last refresh. Each report receives the current value
     * and then increments it.
     */
    var count = 0

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Local snapshot, so the header and the later overtime check both use the token this
        // request was sent with, even if another call replaces the field.
        val token = this.token
        if (token != null && request.url.host == "api.service.example") {
            request =
                request.newBuilder().header("Authorization", "${token.tokenType} ${token.accessToken}")
                    .header("Content-Type", "application/json; charset=utf-8").build()
        }
        var response = chain.proceed(request)

        val host = request.url.host

        if (host != "api.service.example") {
            return response
        }

        // parseBody reads a copy of the buffered body, so the original body can still be read
        // further down the chain.
        val ucloudResponse = parseBody(response)

        val action = ucloudResponse?.action ?: ""
        // Covers any action beginning with "Login". The tokens come from the cookies, not from the
        // body.
        if (action.startsWith("Login") && ucloudResponse != null && ucloudResponse.retCode == 0) {
            val tokenBundle = parseToken(response)
            refreshToken(tokenBundle)

            // Creates the data object when it is absent so the cookie tokens have somewhere to go.
            // A data value that is not a JsonObject gets nothing added.
            if (ucloudResponse.data == null)
                ucloudResponse.data = MapResponseData()
            ucloudResponse.data?.let {
                when (it) {
                    is MapResponseData -> {
                        it.addProperty("U_JWT_TOKEN", tokenBundle.jwtToken)
                        it.addProperty("U_SSO_TOKEN", tokenBundle.ssoToken)
                        it.addProperty("U_CSRF_TOKEN", tokenBundle.csrfToken)
                        it.addProperty("CSRF_TOKEN", tokenBundle.csrfTokenName)
                    }
                }
            }
            // Replaces the body with ucloudResponse.toString() and keeps the original content
            // type.
            response = response
                .newBuilder()
                .body(ucloudResponse.toString().toResponseBody(response.body?.contentType()))
                .build()
        } else if (action == "RequestTokenResponse" || action == "RefreshTokenResponse") {
            if (ucloudResponse != null && ucloudResponse.retCode == 0) {
                val tokenBundle = parseToken(ucloudResponse)
                Logger.debug(TAG, "[parseToken]: token refreshed")

                this.refreshToken(tokenBundle)
                this.listener.onTokenRefresh(tokenBundle)
            }
        }

        // This check runs after the branches above, for every action including login.
        if (ucloudResponse != null && ucloudResponse.retCode == ApiErrorCode.ERR_TOKEN_NOT_EXISTS) {
            synchronized(this) {
                // Only reports if no refresh has replaced the token since this request was sent.
                // The count is passed before it is incremented, so the first report receives 0.
                if (token == this.token) {
                    this.listener.onTokenOvertime(action, token, this.count++)
                }
            }
        }

        return response
    }

    /**
     * Passing null stores a null string, which removes the preference key, so the next
     * construction loads an empty bundle.
     */
    internal fun refreshToken(token: TokenBundle?) {
        this.token = token
        synchronized(this) {
            this@TokenInterceptor.count = 0
        }

        sharedPreferences?.edit {
            putString("token_v2", this@TokenInterceptor.token?.toString())
        }
    }

    /**
     * Branch order matters because "CSRF_TOKEN" also matches U_CSRF_TOKEN lines. For example,
     * "U_CSRF_TOKEN=abc; Path=/" yields csrfToken "abc". Blank values are skipped, and any field
     * left unset keeps its TokenBundle default.
     */
    private fun parseToken(response: Response): TokenBundle {
        val tokenBundle = TokenBundle()
        try {
            response.headers("Set-Cookie").forEach { line ->
                when {
                    line.contains("U_JWT_TOKEN") -> {
                        val token = line.substringAfter("U_JWT_TOKEN=").substringBefore(";")

                        if (token.isNullOrBlank()) return@forEach
                        tokenBundle.jwtToken = token
                    }

                    line.contains("U_SSO_TOKEN") -> {
                        val token = line.substringAfter("U_SSO_TOKEN=").substringBefore(";")

                        if (token.isNullOrBlank()) return@forEach
                        tokenBundle.ssoToken = token
                    }

                    line.contains("U_CSRF_TOKEN") -> {
                        val token = line.substringAfter("U_CSRF_TOKEN=").substringBefore(";")

                        if (token.isNullOrBlank()) return@forEach
                        tokenBundle.csrfToken = token
                    }

                    line.contains("CSRF_TOKEN") -> {
                        val token = line.substringAfter("CSRF_TOKEN=").substringBefore(";")

                        if (token.isNullOrBlank()) return@forEach
                        tokenBundle.csrfTokenName = token
                    }
                }
            }
        } catch (ex: RuntimeException) {
            Logger.errorWithThrowable(TAG, "[parseToken]: failed", ex)
        }
        return tokenBundle
    }

    /**
     * Maps the data object onto TokenBundle. A parse failure is logged and an empty bundle is
     * returned.
     */
    private fun parseToken(response: UcloudResponse): TokenBundle {
        try {
            return Gson().fromJson(response.data, TokenBundle::class.java)
        } catch (ex: RuntimeException) {
            Logger.errorWithThrowable(TAG, "[parseToken]: failed", ex)
        }
        return TokenBundle()
    }

    /**
     * request(Long.MAX_VALUE) buffers the whole body, and reading a clone leaves the original
     * buffer intact. With no body, "{}" is parsed. A malformed body yields null, and intercept
     * then returns the response unchanged.
     */
    private fun parseBody(response: Response): UcloudResponse? {
        val source = response.body?.source()
        source?.request(Long.MAX_VALUE)
        val data = source?.buffer?.clone()?.readString(Charset.forName("UTF-8")) ?: "{}"
        return try {
            Gson().fromJson(data, UcloudResponse::class.java)
        } catch (ex: RuntimeException) {
            Logger.errorWithThrowable(TAG, "[parseBody]: failed", ex)
            null
        }
    }

    /**
     * onTokenRefresh is called only for RequestTokenResponse and RefreshTokenResponse, not for
     * login actions.
     */
    interface OnTokenOvertimeListener {
        fun onTokenOvertime(action: String, token: TokenBundle?, count: Int)
        fun onTokenRefresh(token: TokenBundle)
    }
}
