/*
 * Dialog button handler that opens the system Settings screen from the alarm detail activity and
 * then closes the dialog.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import cn.selvalio.rlm.ui.activity.AlarmDetailActivity

class AlarmDetailSettingsClick(private val activity: AlarmDetailActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.startActivity(
                Intent(Settings.ACTION_SETTINGS)
        )
        // This throws if the dialog argument is null.
        dialog!!.dismiss()
    }
}
