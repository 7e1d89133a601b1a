/*
 * Handles a dialog button click: starts the system settings screen from the activity, then
 * dismisses the dialog.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import cn.selvalio.rlm.ui.activity.AlarmDetailLiteActivity

/**
 * Opens the system settings and dismisses the dialog.
 */
class AlarmDetailSettingsClickListener(private val activity: AlarmDetailLiteActivity) : DialogInterface.OnClickListener {
    /**
     * The which argument is ignored, so every button using this listener acts alike.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        with(activity) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
            dialog.dismiss()
        }
    }
}
