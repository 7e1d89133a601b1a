/*
 * Logs a failed user-info request with its stack, then opens the OAuth login screen from the main
 * activity without finishing it.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.LoginByOauthActivity
import cn.selvalio.rlm.ui.activity.MainActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class MainUserInfoErrorHandler(private val activity: MainActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.errorWithThrowable(activity.tag, "GetUserInfo failed", throwable)
        activity.startActivity(LoginByOauthActivity.factory.newIntent(activity))
    }
}
