/*
 * Continues a successful two-factor login: the account name is stored in the activity's shared
 * preferences, then user info is requested, and its result or error is handled on the main thread
 * by the two consumers passed to subscribe.
 */
package app.ui.callbacks

import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetUserInfo
import cn.selvalio.rlm.ui.activity.GoogleTotpActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import app.model.TokenResult

/**
 * 谷歌2FA 验证 成功 Consumer
 */
class GoogleTotpLoginSuccessConsumer(
        val activity: GoogleTotpActivity,
        val account:String
) : Consumer<Any> {

    override fun accept(t: Any) {
        val loginResult = t as TokenResult

        // apply writes in the background, so storing the account does not block the UI thread.
        val editor = activity.sharedPrefs.edit()
        editor.putString("Account", account)
        editor.apply()

        UlarmApi.getUserInfo(RequestGetUserInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        GoogleTotpLoginResultConsumer(activity),
                        GoogleTotpErrorConsumer2(activity)
                )
    }
}
