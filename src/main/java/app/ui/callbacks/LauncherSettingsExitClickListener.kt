package app.ui.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import cn.selvalio.rlm.ui.activity.LauncherActivity

/**
 * Opens the system settings, dismisses the dialog and finishes all activities of the task.
 */
class LauncherSettingsExitClickListener(private val activity: LauncherActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        with(activity) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
            dialog.dismiss()
            // Finishes every activity in this task below and including this one after the settings
            // screen is started.
            finishAffinity()
        }
    }
}
