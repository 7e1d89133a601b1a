/*
 * Gives the same recovery as LoginErrorHandler2, but first dismisses the Geetest dialog whatever
 * the error is. The form is restored only when the error is not a token-not-exists ApiException.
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
 * Closes the Geetest dialog and restores the login form after a failed request
 */
class LoginGeetestErrorHandler(private val activity: LoginByPasswordActivity) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        val throwable = t as Throwable
        val util = activity.gt3GeetestUtils
        // Done before the check, so the token-not-exists case also closes the dialog.
        util.dismissGeetestDialog()
        if (throwable !is ApiException || throwable.response.retCode != ApiErrorCode.ERR_TOKEN_NOT_EXISTS) {
            throwable.printStackTrace()
            ToastUtils.instance.makeToast(activity, throwable.message, Toast.LENGTH_LONG).show()
            // Re-enabling the login button lets the user try again.
            activity.txtLogin.setEnabled(true)
            activity.btnClearAccount.visibility = View.VISIBLE
            activity.btnClearPassword.visibility = View.VISIBLE
        }
    }
}
