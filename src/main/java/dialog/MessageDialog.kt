/*
 * Builds a MessageDialog the way AlertDialog.Builder does. The Builder's setters store the title,
 * message, cancelable flag and positive button in AlertParams, and create copies them onto a new
 * dialog.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Alert dialog for event messages; its message can be replaced while it is reused.
 */
class MessageDialog(context: Context) : AlertDialog(context) {

    /** What the dialog is built from; the Builder's setters fill it. */
    class AlertParams(val mContext: Context) {
        var mTitle: CharSequence? = null
        var mMessage: CharSequence? = null
        var mCancelable = true
        var mPositiveButtonText: CharSequence? = null
        var mPositiveButtonListener: DialogInterface.OnClickListener? = null
    }

    class Builder(context: Context) {

        val params = AlertParams(context)

        fun setTitle(@StringRes resId: Int): Builder {
            // The text is resolved now from the params' context, so the resource is read when the
            // setter runs, not at create.
            params.mTitle = params.mContext.getText(resId)
            return this
        }

        fun setMessage(text: CharSequence?): Builder {
            params.mMessage = text
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            params.mCancelable = cancelable
            return this
        }

        fun setPositiveButton(@StringRes resId: Int, listener: DialogInterface.OnClickListener): Builder {
            params.mPositiveButtonText = params.mContext.getText(resId)
            params.mPositiveButtonListener = listener
            return this
        }

        /**
         * Each call makes a new dialog. The Builder keeps its params, so setters called later
         * affect only later creates.
         */
        fun create(): MessageDialog {
            return MessageDialog(params.mContext).apply {
                setTitle(params.mTitle)
                setMessage(params.mMessage)
                setCancelable(params.mCancelable)
                // Without button text no positive button is added, even if a listener was given.
                params.mPositiveButtonText?.let { setButton(DialogInterface.BUTTON_POSITIVE, it, params.mPositiveButtonListener) }
            }
        }
    }
}
