/*
 * Handles a failed token refresh by logging the error and opening the OAuth login screen. The
 * launcher activity is not finished here.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.LauncherActivity
import cn.selvalio.rlm.ui.activity.LoginByOauthActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class LauncherRefreshTokenFailure(private val activity: LauncherActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        val error = (t as Throwable)
        Logger.errorWithThrowable(activity.tag, "RefreshToken failed", error)
        activity.startActivity(LoginByOauthActivity.newIntent(activity))
    }
}
