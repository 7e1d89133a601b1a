package app.ui.callbacks

import android.content.DialogInterface
import cn.selvalio.rlm.ui.activity.DashboardObserveActivity

/**
 * Closes the dialog before finishing the activity, so no dialog window outlives the activity that
 * owns it.
 */
class DashboardExitClickListener(val activity: DashboardObserveActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
