/*
 * Passes a button click to the ConfirmDialog's negative button handler, with the view id as the
 * which argument.
 */
package dialog

import android.view.View

class ThirdButtonListener(private val dialog: ConfirmDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.negativeButton!!.second.onClick(dialog.dialogInterface, view.id)
    }
}
