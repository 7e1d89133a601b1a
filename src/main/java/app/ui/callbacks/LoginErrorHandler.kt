/*
 * Handles a failed login by turning the throwable into a message and calling startReduce on the
 * login loading view. API errors are then handled by return code. Two codes set useCustomFlow
 * before the toast, one opens the TOTP screen, and every other code only shows the message.
 * Throwables that are not ApiException get no toast.
 */
package app.ui.callbacks

import android.content.Intent
import android.widget.Toast
import app.model.GeetestResult
import cn.selvalio.rlm.api.ApiErrorEngine
import cn.selvalio.rlm.api.ApiException
import cn.selvalio.rlm.ui.activity.GoogleTotpActivity
import cn.selvalio.rlm.ui.activity.LoginByOauthActivity
import io.reactivex.rxjava3.functions.Consumer
import app.common.ToastUtils

class LoginErrorHandler(private val activity: LoginByOauthActivity, private val account: String, private val password: String, private val geetest: GeetestResult?) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        activity.let {
            val msg = ApiErrorEngine.parseErrorDescription(it, throwable)
            it.loading_login.startReduce(it)
            // Only ApiException carries a return code, and its response is asserted non-null here.
            if (throwable is ApiException) {
                when (throwable.response!!.retCode) {
                    11042 -> {
                        // Sets the flag on the activity before showing the toast, and code 13071
                        // is handled the same way.
                        it.useCustomFlow = true
                        ToastUtils.instance.makeToast(it, msg, Toast.LENGTH_LONG).show()
                    }
                    11945 -> {
                        // Continue the login with the TOTP verification screen
                        it.loginLauncher.launch(Intent(it, GoogleTotpActivity::class.java).apply {
                            putExtra("account", account)
                            putExtra("password", password)
                            putExtra("geetest", geetest)
                        }, null)
                        it.loading_login.startReduce(it)
                    }
                    13071 -> {
                        it.useCustomFlow = true
                        ToastUtils.instance.makeToast(it, msg, Toast.LENGTH_LONG).show()
                    }
                    else -> ToastUtils.instance.makeToast(it, msg, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
