/*
 * Retry button handler that closes the dialog and runs the launcher's login-state check again.
 */
package app.ui.callbacks

import android.content.DialogInterface
import cn.selvalio.rlm.ui.activity.LauncherActivity

class LauncherRetryClick(private val activity: LauncherActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        activity.checkLoginState()
    }
}
