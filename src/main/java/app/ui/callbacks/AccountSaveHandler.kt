/*
 * Completes authorization from the user info result. It builds a session from the first record
 * plus the token given at construction, and writes that session's text into the activity's shared
 * preferences. It then opens the main screen and closes the authorize screen with result code 10.
 * A missing or empty data set only shows a toast and leaves the screen open.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.ToastUtils
import app.model.DataSetResult
import app.model.TokenInfo
import app.model.UserSession
import log.Logger
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.MainActivity
import cn.selvalio.rlm.ui.activity.UcloudConsoleAuthorizeActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Save account
 */
class AccountSaveHandler(private val activity: UcloudConsoleAuthorizeActivity, private val token: TokenInfo) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(t: Any) {
        val response = t as DataSetResult
        Logger.debug(activity.tag, "[response]:$response")
        val dataSet = response.dataSet
        // True when dataSet is null (the ?. call yields null, and null != false) or when it is
        // empty.
        if (dataSet?.isEmpty() != false) {
            ToastUtils.instance.showToast(activity, R.string.data_not_exist, Toast.LENGTH_LONG)
                    .show()
            return
        }
        val session = UserSession()
        session.account = response.dataSet!![0].userEmail ?: ""
        session.userId = response.dataSet!![0].userId
        session.companyId = response.dataSet!![0].companyId
        session.token = token

        // Save to file
        val edit = activity.sharedPrefs.edit()
        edit.putString("Account", session.toString())
        edit.putInt("dont_login_count", 0)
        edit.apply()

        activity.startActivity(MainActivity.createLaunchIntent(activity, session))
        activity.setResult(10)
        activity.finish()
    }
}
