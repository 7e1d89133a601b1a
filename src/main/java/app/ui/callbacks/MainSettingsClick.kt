/*
 * Dialog button handler on the main screen that opens the system Settings screen and then closes
 * the dialog.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import cn.selvalio.rlm.ui.activity.MainActivity

class MainSettingsClick(private val activity: MainActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.startActivity(
                Intent(Settings.ACTION_SETTINGS)
        )
        dialog!!.dismiss()
    }
}
