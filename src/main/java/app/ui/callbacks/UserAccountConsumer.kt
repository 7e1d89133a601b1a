/*
 * Updates UserCenterActivity for the current session. It shows the account name, or a placeholder
 * when there is no session. It turns the logout view into a green login button or a red logout
 * button.
 */
package app.ui.callbacks

import app.callback.CountCallback
import app.model.UserSession
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.UserCenterActivity
import log.Logger

class UserAccountConsumer(val activity: UserCenterActivity) : CountCallback {

    override fun onChanged(result: Any?) {
        val account = result as UserSession?
        Logger.debug(activity.tag, "account = $account")
        // A session with a null account also shows the placeholder, yet it gets the logout button,
        // because the check below tests only the session.
        activity.txt_user_account.text = account?.account ?: activity.getString(R.string.config_un_username)
        if (null == account) {
            activity.txt_logout.setText(R.string.menu_setting_login)
            activity.txt_logout.setBackgroundResource(R.drawable.normal_green)
        } else {
            activity.txt_logout.setText(R.string.user_center_logout)
            activity.txt_logout.setBackgroundResource(R.drawable.normal_red)
        }
    }

}
