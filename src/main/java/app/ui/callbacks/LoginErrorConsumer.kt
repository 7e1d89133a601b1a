/*
 * Handles a failed password login: the error is printed, its message is shown in a long toast and
 * the login and clear buttons are restored for another attempt.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Toast
import cn.selvalio.rlm.api.ApiErrorCode
import cn.selvalio.rlm.ui.activity.LoginByPasswordActivity
import app.common.ToastUtils
import errors.ApiException
import io.reactivex.rxjava3.functions.Consumer

class LoginErrorConsumer(val activity: LoginByPasswordActivity): Consumer<Any>{
    override fun accept(t: Any) {
        val err = t as Throwable
        // A missing-token API error is passed over here, leaving the form as it is; any other
        // throwable restores it.
        if (err !is ApiException || err.response.retCode != ApiErrorCode.ERR_TOKEN_NOT_EXISTS) {
            err.printStackTrace()
            ToastUtils.instance.makeToast(activity, err.message, Toast.LENGTH_LONG).show()
            activity.txt_login.isEnabled = true
            activity.btn_clear_account.visibility = View.VISIBLE
            activity.btn_clear_pwd.visibility = View.VISIBLE
        }
    }

}
