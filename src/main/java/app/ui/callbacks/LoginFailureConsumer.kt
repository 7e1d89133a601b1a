/*
 * Handles a failed login: it logs and toasts the error, shows the verification failure dialog and
 * restores the login controls so the user can try again.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.ui.activity.LoginByPasswordActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class LoginFailureConsumer(private val activity: LoginByPasswordActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        // The cast throws ClassCastException if the value passed in is not a Throwable.
        val e = t as Throwable
        Logger.instance.error(activity.logTag, "[geetest failed]:${e.message}", e)
        ToastUtils.instance.makeToast(activity, e.message, Toast.LENGTH_LONG).show()
        activity.gt3GeetestUtils.showFailedDialog()
        // Re-enables the login button and makes both clear buttons visible again.
        activity.txt_login.isEnabled = true
        activity.btn_clear_account.visibility = View.VISIBLE
        activity.btn_clear_pwd.visibility = View.VISIBLE
    }
}
