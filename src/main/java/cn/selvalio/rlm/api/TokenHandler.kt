/*
 * Contract for loading, saving and finally expiring the API token.
 */
package cn.selvalio.rlm.api

import app.model.TokenInfo

interface TokenHandler {
    fun onLoadToken(): TokenInfo?

    fun onSaveToken(token: TokenInfo?)

    fun tokenFinallyExpired(action: String, cancelToken: TokenInfo?)
}
