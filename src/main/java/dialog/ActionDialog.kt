/*
 * A bottom-anchored action dialog with confirm, cancel and close controls. Confirm and cancel are
 * handed to the listener and leave the dialog open; only close dismisses it. onStart stretches the
 * window to the full screen width and pins it to the bottom.
 */
package dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.selvalio.rlm.R

class ActionDialog : DialogFragment, View.OnClickListener {
    var listener: ActionDialogListener? = null

    constructor() : super()

    /**
     * The no-argument constructor leaves listener null, and then confirm and cancel do nothing.
     */
    constructor(listener: ActionDialogListener) : this() {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_bottom_sheet_action, container, false)

        view.findViewById<TextView>(R.id.dialog_action_confirm).setOnClickListener(this)
        view.findViewById<TextView>(R.id.dialog_action_cancel).setOnClickListener(this)
        view.findViewById<TextView>(R.id.dialog_action_close).setOnClickListener(this)
        return view
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.AnimateBottomStyle)
        }
        // verticalMargin is a fraction of the screen height, here one percent kept free below the
        // dialog.
        dialog?.window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            verticalMargin = 0.01f
            width = resources.displayMetrics.widthPixels

        }
        // Assigning the attributes back makes the window apply the changes made just above.
        dialog?.window?.attributes = dialog?.window?.attributes
    }

    /**
     * Ids not listed here, and a null view, are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_action_confirm -> {
                listener?.run { onConfirm() }
            }
            R.id.dialog_action_cancel -> {
                listener?.run { onCancel() }
            }
            R.id.dialog_action_close -> {
                dismiss()
            }
        }

    }

    interface ActionDialogListener {
        fun onConfirm()
        fun onCancel()
    }

}
