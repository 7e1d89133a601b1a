/*
 * Receives the console token, hands it to UlarmApi.refreshToken, then requests the user info. The
 * result is observed on the main thread, where AccountSaveHandler saves the session or
 * AuthorizeFailureHandler reports the error.
 */
package app.ui.callbacks

import app.model.TokenInfo
import log.Logger
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetUserInfo
import cn.selvalio.rlm.ui.activity.UcloudConsoleAuthorizeActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

/**
 * Fetches the user info once the console token has arrived
 */
class AuthorizeResponseHandler(private val activity: UcloudConsoleAuthorizeActivity) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(t: Any) {
        val response = t as TokenInfo
        Logger.debug(activity.tag, "[response]: token received")
        UlarmApi.refreshToken(response)
        // The same token object goes to AccountSaveHandler, so the saved session carries it.
        UlarmApi.getUserInfo(RequestGetUserInfo())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AccountSaveHandler(activity, response), AuthorizeFailureHandler(activity))
    }
}
