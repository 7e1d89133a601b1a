/*
 * Callback for token expiry that also receives the API return code.
 */
package cn.selvalio.rlm.api

import app.model.TokenInfo

interface TokenExpiredHandler2 {
    fun onTokenExpired(action: String, cancelToken: TokenInfo?, retCode: Int)
}
