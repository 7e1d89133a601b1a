/*
 * Passes a button click to the ConfirmDialog's positive button handler, with the view id as the
 * which argument.
 */
package dialog

import android.view.View

class SecondButtonListener(private val dialog: ConfirmDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.positiveButton!!.second.onClick(dialog.dialogInterface, view.id)
    }
}
