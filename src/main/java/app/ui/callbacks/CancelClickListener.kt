package app.ui.callbacks

import android.content.DialogInterface

/**
 * Negative button that only closes its dialog.
 */
object CancelClickListener : DialogInterface.OnClickListener {
    /**
     * which is ignored, so any dialog button can use this listener.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
