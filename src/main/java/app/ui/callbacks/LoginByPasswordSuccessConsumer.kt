/*
 * On a successful password login, stores the account and token in the activity's session, passes
 * the token to UlarmApi, then fetches user info and delivers it on the main thread to
 * LoginSuccessHandler or LoginErrorHandler2.
 */
package app.ui.callbacks

import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetUserInfo
import cn.selvalio.rlm.ui.activity.LoginByPasswordActivity
import app.model.TokenInfo
import app.model.UserSession
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class LoginByPasswordSuccessConsumer(private val activity: LoginByPasswordActivity, private val account: String) : Consumer<TokenInfo> {
    override fun accept(t: TokenInfo) {
        Logger.debug(activity.tag, "[login]:$t")
        // A session is created on the first success and reused after that.
        if(activity.accountInfo == null) {
            activity.accountInfo = UserSession()
        }
        activity.accountInfo!!.account = account
        activity.accountInfo!!.token = t
        // The token is handed to UlarmApi before the user-info request is made.
        UlarmApi.refreshToken(t)

        UlarmApi.getUserInfo(RequestGetUserInfo())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginSuccessHandler(activity), LoginErrorHandler2(activity))
    }
}
