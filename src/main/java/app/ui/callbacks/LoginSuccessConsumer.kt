/*
 * Continues a password login after the token call succeeds: the activity's session gets the
 * account and token, the API client is given the new token, and user info is requested, with its
 * result going to LoginResponseConsumer and its error to LoginGeetestErrorHandler on the main
 * thread.
 */
package app.ui.callbacks

import android.annotation.SuppressLint
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetUserInfo
import cn.selvalio.rlm.ui.activity.LoginByPasswordActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import log.Logger
import app.model.TokenInfo
import app.model.UserSession

/**
 * 登录接口调用成功Consumer
 */
class LoginSuccessConsumer(
        val activity: LoginByPasswordActivity,
        val account: String
) : Consumer<Any> {

    @SuppressLint("CheckResult")
    override fun accept(t: Any) {
        val infoResult = t as TokenInfo
        Logger.instance.log(activity.tag, "[login]:" + t)
        // The session is created only when absent, so an existing one keeps its other fields and
        // just gets the new account and token.
        if (activity.accountInfo == null) activity.accountInfo = UserSession()
        activity.accountInfo!!.apply { this.account = this@LoginSuccessConsumer.account; token = infoResult }
        UlarmApi.refreshToken(infoResult)
        UlarmApi.getUserInfo(RequestGetUserInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        LoginResponseConsumer(activity),
                        LoginGeetestErrorHandler(activity)
                )
    }
}
