/*
 * Passes a button click to the ConfirmDialog's neutral button handler, with the view id as the
 * which argument.
 */
package dialog

import android.view.View

class FirstButtonListener(private val dialog: ConfirmDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.neutralButton!!.second.onClick(dialog.dialogInterface, view.id)
    }
}
