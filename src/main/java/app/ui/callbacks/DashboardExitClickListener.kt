/*
 * Closes DashboardObserveActivity from either a dialog button or a view click; the dialog path
 * dismisses the dialog first.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.view.View
import cn.selvalio.rlm.ui.activity.DashboardObserveActivity

class DashboardExitClickListener(val activity: DashboardObserveActivity) : DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Every button closes the screen, because which is ignored.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }

    override fun onClick(v: View) {
        activity.finish()
    }
}
