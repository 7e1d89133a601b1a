/*
 * Whichever dialog button is clicked, opens the system settings screen from the alarm list
 * activity and then dismisses the dialog.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import cn.selvalio.rlm.ui.activity.AlarmListActivity

class SettingsDialogClickListener(val activity: AlarmListActivity) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        dialog.dismiss()
    }

}
