/*
 * Restores the password login form after a failed request. Unless the error is an ApiException
 * with return code ERR_TOKEN_NOT_EXISTS, it prints the stack trace, toasts the message, re-enables
 * the login button and shows both clear buttons again.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Toast
import app.api.ApiException
import app.common.ToastUtils
import cn.selvalio.rlm.api.ApiErrorCode
import cn.selvalio.rlm.ui.activity.LoginByPasswordActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Restores the login form after a failed request
 */
class LoginErrorHandler2(private val activity: LoginByPasswordActivity) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        val throwable = t as Throwable
        // In the token-not-exists case the form is left exactly as it is.
        if (throwable !is ApiException || throwable.response.retCode != ApiErrorCode.ERR_TOKEN_NOT_EXISTS) {
            throwable.printStackTrace()
            ToastUtils.instance.makeToast(activity, throwable.message, Toast.LENGTH_LONG).show()
            activity.txtLogin.setEnabled(true)
            activity.btnClearAccount.visibility = View.VISIBLE
            activity.btnClearPassword.visibility = View.VISIBLE
        }
    }
}
