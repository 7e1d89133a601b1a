/*
 * Finishes a password login. When the user info result has records, it copies the first record's
 * user id into the activity's account info, opens the main screen with it and closes the login
 * screen. A null or empty data set resets loginType to 0 and shows a not-found toast instead.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.ToastUtils
import app.model.DataSetResult
import log.Logger
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.LoginByPasswordActivity
import cn.selvalio.rlm.ui.activity.MainActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Completes the account with the user id and opens the main screen
 */
class LoginSuccessHandler(private val activity: LoginByPasswordActivity) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        val response = t as DataSetResult
        Logger.debug(activity.tag, "[response]:$response")
        val dataSet = response.dataSet
        if (dataSet?.isEmpty() != false) {
            activity.loginType = 0
            ToastUtils.instance.showToast(activity, R.string.data_not_exist, Toast.LENGTH_LONG)
                    .show()
        } else {
            // The !! throws if accountInfo is still null when this result arrives.
            val info = activity.accountInfo!!
            info.userId = response.dataSet!![0].userId

            activity.startActivity(MainActivity.createLaunchIntent(activity, activity.accountInfo!!))
            activity.finish()
        }
    }
}
