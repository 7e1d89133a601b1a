package app.ui.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import cn.selvalio.rlm.ui.activity.LauncherActivity

/**
 * Remembers that the notification setting prompt was handled and opens the app settings.
 */
class LauncherPopupSettingClickListener(private val activity: LauncherActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        with(activity) {
            // The flag is stored through apply(), which writes asynchronously.
            with(sharedPrefs.edit()) {
                putBoolean("has_popup_notification_setting", true)
                apply()
            }
            // The activity state is set to 3 before the settings page opens.
            state = 3
            // vivo devices get no special handling; every device opens the same page
            if (Build.MANUFACTURER.lowercase() == "vivo") {

            }
            val intent = Intent(Settings.ACTION_APPLICATION_SETTINGS)
            // NEW_TASK starts the settings page in a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            // The dialog is dismissed only after the settings intent is started.
            dialog.dismiss()
        }

    }
}
