/*
 * An OkHttp interceptor that adds the current token as an Authorization header to requests for the
 * host of UlarmApi.API_URL. It decides what to do from the request's "Action" header. It clears
 * the token before sending LogoutToken, and it stores a new token after a successful LoginApp, or
 * after a successful RefreshToken when the result says a refresh is needed. A retCode of 174 is
 * passed to the expired handler together with a counter. Tokens are loaded from and saved through
 * TokenHandler.
 */
package cn.selvalio.rlm.api

import cn.selvalio.rlm.api.response.UcloudResponse

import com.google.gson.Gson

import log.Logger

import app.model.NeedRefreshResult
import app.model.TokenInfo
import app.model.TokenResult

import okhttp3.Interceptor
import okhttp3.Response

import java.io.IOException
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicInteger

class TokenInterceptor2(
    private val tokenHandler: TokenHandler,
    private var tokenExpiredHandler: TokenExpiredHandler2,
) : Interceptor {

    private val TAG = TokenInterceptor2::class.java.simpleName

    private var token: TokenInfo? = tokenHandler.onLoadToken()

    /**
     * Only the host part of this URL is compared with request hosts.
     */
    private val TOKEN_OPERANT_API_URL: URL = URL(UlarmApi.API_URL)

    /**
     * getAndAdd returns the previous value, so the first expiry report receives 0. refreshToken
     * sets it back to zero.
     */
    private var tokenExpiredCount = AtomicInteger(0)


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Snapshot that is compared with the field later to tell whether a refresh happened in
        // between.
        val token = this.token
        val action = request.header("Action")
        if (request.url.host == TOKEN_OPERANT_API_URL.host && token != null) {
            request =
                request.newBuilder().header("Authorization", "${token.tokenType} ${token.accessToken}")
                    .header("Content-Type", "application/json; charset=utf-8").build()
        }

        // The token is cleared before the request is sent. This request still carries the old
        // header, while later requests carry none.
        if (action == "LogoutToken") {
            refreshToken(null)
        }
        val response = chain.proceed(request)
        // Responses from other hosts, or for requests without an Action header, are returned
        // without being parsed.
        if (request.url.host == TOKEN_OPERANT_API_URL.host && action != null) {
            val ucloudResponse = parseBody(response)

            if (ucloudResponse != null) {
                if (ucloudResponse.retCode == 0) {
                    if (action == "LoginApp") {
                        val tokenResult = this.parseTokenByResponse(ucloudResponse)
                        this.refreshToken(tokenResult.token)
                    }else if (action == "RefreshToken") {
                        val refreshResult = this.parseRefreshTokenByResponse(ucloudResponse)
                        // When the result says no refresh is needed, the current token is kept.
                        if (refreshResult.needRefresh)
                            refreshToken(refreshResult.token)
                    }
                } else if (ucloudResponse.retCode == 174) {
                    // Only reports when the token is still the one this request was sent with.
                    if (token == this.token) {
                        tokenExpiredHandler.onTokenExpired(action, token, tokenExpiredCount.getAndAdd(1))
                    }
                }
            }
        }
        return response
    }

    /**
     * Resets the counter before swapping the token. Null is passed on to the handler on logout.
     */
    internal fun refreshToken(token: TokenInfo?) {
        this.tokenExpiredCount.set(0)
        this.token = token
        tokenHandler.onSaveToken(token)
    }

    private fun parseRefreshTokenByResponse(response: UcloudResponse): NeedRefreshResult {
        try {
            return Gson().fromJson(response.data, NeedRefreshResult::class.java)
        } catch (ex: RuntimeException) {
            Logger.errorWithThrowable(TAG, "[parseRefreshToken]: failed", ex)
        }
        return NeedRefreshResult()
    }

    private fun parseTokenByResponse(response: UcloudResponse): TokenResult {
        try {
            return Gson().fromJson(response.data, TokenResult::class.java)
        } catch (ex: RuntimeException) {
            Logger.errorWithThrowable(TAG, "[parseToken]: failed", ex)
        }
        return TokenResult()
    }

    /**
     * Reads a cloned copy of the fully buffered body so the caller can still consume it. A
     * response without a body throws NullPointerException here. A malformed body returns null.
     */
    private fun parseBody(response: Response): UcloudResponse? {
        val body = response.body!!
        val source = body.source()
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer.clone()
        val bodyStr = buffer.readString(Charset.forName("UTF-8"))
        val data = bodyStr ?: "{}"
        try {
            return Gson().fromJson(data, UcloudResponse::class.java)
        } catch (ex: RuntimeException) {
            Logger.errorWithThrowable(TAG, "[parseBody]: failed", ex)
        }
        return null
    }
}
