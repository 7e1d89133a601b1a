/*
 * Handles a failed password login: logs it, uses an API error's return code to choose the next
 * login step or toasts the message, then re-enables the login button and shows both clear buttons.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.api.ApiErrorCode
import exception.ApiException
import cn.selvalio.rlm.ui.activity.LoginByPasswordActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class LoginByPasswordErrorHandler(private val activity: LoginByPasswordActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.errorWithThrowable(activity.tag, "Login Error", t!!)
        if (t is ApiException) {
            val error = t.ApiError
            val retCode = error.retCode
            if (retCode == ApiErrorCode.ERR_NEED_TOTP_LOGIN) {
                // loginType 2 goes with the inflated TOTP input, which replaces any extra login
                // view shown before.
                activity.loginType = 2
                activity.container_more_login.removeAllViews()
                activity.container_more_login.addView(activity.totpAuthViewHolder.inflate(activity.container_more_login))
            } else if (retCode == ApiErrorCode.ERR_3_TIMES_LOGIN_FAILED) {
                // For ERR_3_TIMES_LOGIN_FAILED, loginType becomes 1 and the extra container is
                // emptied with nothing added.
                activity.loginType = 1
                activity.container_more_login.removeAllViews()
            } else {
                ToastUtils.instance.makeToast(activity, error.message, Toast.LENGTH_LONG).show()
            }
        } else {
            ToastUtils.instance.makeToast(activity, t.message, Toast.LENGTH_LONG).show()
        }

        // These steps run after every branch, so the user can try again.
        activity.txt_login.isEnabled = true
        activity.btn_clear_account.visibility = View.VISIBLE
        activity.btn_clear_pwd.visibility = View.VISIBLE
    }
}
