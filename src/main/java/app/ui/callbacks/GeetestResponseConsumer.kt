/*
 * Handles the captcha-setup response for LoginByPasswordActivity. When the model field equals
 * "geektest", the response's challenge data is packed into the activity's GT3 config and the
 * captcha is started. Otherwise a failure toast appears and the login form is restored for another
 * try.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.response.UcloudGeeTestResponse
import cn.selvalio.rlm.ui.activity.LoginByPasswordActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger
import org.json.JSONObject

/**
 * Created per request with the login activity whose captcha state it fills.
 */
class GeetestResponseConsumer(val activity: LoginByPasswordActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        val response = t as UcloudGeeTestResponse
        Logger.debug(activity.logTag, "[response]:$response")
        if (response.model == "geektest") {
            // A true status becomes success 1 and a false one becomes 0, while new_captcha is
            // always true.
            activity.gt3ConfigBean.api1Json = JSONObject()
                .put("success", if (response.status) 1 else 0)
                .put("challenge", response.challenge)
                .put("gt", response.geetestId)
                .put("new_captcha", true)
            // This runs only after api1Json has been filled in from this response.
            activity.gt3GeetestUtils.getGeetest()
        } else {
            ToastUtils.getInstance().showToast(activity, R.string.int_get_geetest_failed, Toast.LENGTH_LONG).show()
            // These lines re-enable login and show the clear buttons, as the login error consumers
            // also do.
            activity.txt_login.isEnabled = true
            activity.btn_clear_account.visibility = View.VISIBLE
            activity.btn_clear_pwd.visibility = View.VISIBLE
        }
    }
}
