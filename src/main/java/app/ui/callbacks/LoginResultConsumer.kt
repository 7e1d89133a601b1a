package app.ui.callbacks

import android.view.View
import android.widget.Toast
import app.common.ToastUtils
import app.model.DataSetResult
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.LoginByPasswordActivity
import cn.selvalio.rlm.ui.activity.MainActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger
import org.jetbrains.annotations.NotNull

class LoginResultConsumer(@NotNull val activity: LoginByPasswordActivity) : Consumer<Any> {

    /**
     * An absent or empty dataSet means no role permission, so the user stays on the login screen
     * with the form restored for a retry.
     * Otherwise the first entry's userId is stored, MainActivity starts with the session, and
     * login finishes.
     */
    override fun accept(t: Any) {
        val response = t as DataSetResult
        Logger.info(activity.tag, "[response]:$response")

        val dataList = response.dataSet
        if (null == dataList || dataList.isEmpty()) {
            ToastUtils.getInstance().showToast(activity, R.string.common_role_no_permission, Toast.LENGTH_LONG).show()
            activity.txt_login.isEnabled = true
            activity.btn_clear_account.visibility = View.VISIBLE
            activity.btn_clear_pwd.visibility = View.VISIBLE
        } else {
            activity.accountInfo!!.userId = dataList[0].userId
            activity.startActivity(MainActivity.createLaunchIntent(activity, activity.accountInfo!!))
            activity.finish()
        }
    }
}
