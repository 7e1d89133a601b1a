/*
 * Reports a failed login on LoginByPasswordActivity and restores the form. An ApiException with
 * the three-failed-logins code sets loginType to 1 and clears the extra login views without a
 * toast. Other API errors toast the server message, and any other throwable toasts its own
 * message. Every path re-enables login and shows both clear buttons.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Toast
import app.api.ApiException
import cn.selvalio.rlm.api.ApiErrorCode
import cn.selvalio.rlm.ui.activity.LoginByPasswordActivity
import app.common.ToastUtils
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class LoginErrorConsumer2(val activity: LoginByPasswordActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        val err = t as Throwable
        Logger.errorWithThrowable(activity.tag, "Login TOTP Error", err)
        // Only ApiException carries a response whose retCode and message can be read.
        if (err is ApiException) {
            if (err.response.retCode == ApiErrorCode.ERR_3_TIMES_LOGIN_FAILED) {
                activity.loginType = 1
                activity.loginType = 1
                activity.container_more_login.removeAllViews()
            } else {
                ToastUtils.getInstance().makeToast(activity, err.response.message, Toast.LENGTH_LONG).show()
            }
        } else {
            ToastUtils.getInstance().makeToast(activity, err.message, Toast.LENGTH_LONG).show()
        }
        activity.txt_login.isEnabled = true
        activity.btn_clear_account.visibility = View.VISIBLE
        activity.btn_clear_pwd.visibility = View.VISIBLE
    }
}
