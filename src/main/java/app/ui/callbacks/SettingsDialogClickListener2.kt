/*
 * Dialog button listener that opens the system Settings screen and then dismisses the dialog,
 * whichever button was pressed.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import cn.selvalio.rlm.ui.activity.DashboardObserveActivity

class SettingsDialogClickListener2(private val activity: DashboardObserveActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        dialog.dismiss()
    }
}
