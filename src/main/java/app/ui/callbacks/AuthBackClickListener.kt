/*
 * Sends a click on the authorization screen's back control to the activity's back handling.
 */
package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.ui.activity.UcloudConsoleAuthorizeActivity

class AuthBackClickListener(val activity: UcloudConsoleAuthorizeActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
