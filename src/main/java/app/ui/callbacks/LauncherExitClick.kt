/*
 * Exit button handler that closes the dialog, then finishes the launcher and the activities below
 * it that share its task affinity.
 */
package app.ui.callbacks

import android.content.DialogInterface
import cn.selvalio.rlm.ui.activity.LauncherActivity

class LauncherExitClick(private val activity: LauncherActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        activity.finishAffinity()
    }
}
