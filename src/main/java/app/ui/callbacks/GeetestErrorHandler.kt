/*
 * When the Geetest precheck fails, calls startReduce on the login loading view and shows the
 * Geetest failure dialog.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.LoginByOauthActivity
import io.reactivex.rxjava3.functions.Consumer

class GeetestErrorHandler(private val activity: LoginByOauthActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        activity.loading_login.startReduce(activity)
        activity.gt3GeetestUtils.showFailedDialog()
    }
}
