/*
 * Continues a password login once a token arrives. It records the account and token in the
 * activity's UserSession and hands the token to UlarmApi. It then requests user info, with results
 * going to LoginResultConsumer and errors to LoginErrorConsumer, both observed on the main thread.
 */
package app.ui.callbacks

import app.model.TokenInfo
import app.model.UserSession
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetUserInfo
import cn.selvalio.rlm.ui.activity.LoginByPasswordActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import log.Logger
import org.jetbrains.annotations.NotNull

class LoginAccountConsumer(@NotNull val activity: LoginByPasswordActivity, @NotNull val account: String) : Consumer<Any> {

    override fun accept(o: Any) {
        val response = o as TokenInfo
        Logger.info(activity.tag, "[login]:$response")
        // A session is created only when none exists, so an existing one is updated in place.
        if (null == activity.accountInfo) activity.accountInfo = UserSession()
        activity.accountInfo!!.account = account
        activity.accountInfo!!.token = response
        // The token is given to UlarmApi before the user-info request is issued.
        UlarmApi.refreshToken(response)
        UlarmApi.getUserInfo(RequestGetUserInfo())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginResultConsumer(activity), LoginErrorConsumer(activity)
        )
    }
}
