package app.ui.callbacks

import android.view.View
import android.widget.Toast
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.LoginByPasswordActivity
import cn.selvalio.rlm.ui.activity.MainActivity
import app.common.ToastUtils
import io.reactivex.rxjava3.functions.Consumer
import log.Logger
import app.model.DataSetResult

/**
 * 登录getUserInfo接口返回后的Consumer
 */
class LoginResponseConsumer(val activity: LoginByPasswordActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as DataSetResult
        Logger.instance.log(activity.tag, "[response]:" + result)
        // An empty or missing data set counts as a failed login: the login type resets to 0, the
        // Geetest dialog closes, the form is restored for a retry and a toast is shown.
        if (result.dataSet.isNullOrEmpty()) {
            activity.loginType = 0
            activity.gt3GeetestUtils.dismissGeetestDialog()
            activity.txtLogin.isEnabled = true
            activity.btnClearAccount.visibility = View.VISIBLE
            activity.btnClearPassword.visibility = View.VISIBLE
            ToastUtils.instance.showToast(activity, R.string.label_common_login_failure_01, Toast.LENGTH_LONG).show()
        } else {
            // accountInfo must already be set, which the login success consumer does before this
            // request.
            activity.accountInfo!!.apply { userId = result.dataSet!![0].userId }
            // The Geetest dialog is dismissed before the main screen opens.
            activity.gt3GeetestUtils.dismissGeetestDialog()
            activity.startActivity(MainActivity.createLaunchIntent(activity, activity.accountInfo!!))
            activity.finish()
        }
    }
}
