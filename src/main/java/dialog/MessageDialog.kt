package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Alert dialog for event messages; its message can be replaced while it is reused.
 */
class MessageDialog(context: Context) : AlertDialog(context) {

    class Builder(private val context: Context) {

        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var cancelable = true
        private var positiveText: CharSequence? = null
        private var positiveListener: DialogInterface.OnClickListener? = null

        fun setTitle(@StringRes resId: Int): Builder {
            title = context.getText(resId)
            return this
        }

        fun setMessage(text: CharSequence?): Builder {
            message = text
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setPositiveButton(@StringRes resId: Int, listener: DialogInterface.OnClickListener): Builder {
            positiveText = context.getText(resId)
            positiveListener = listener
            return this
        }

        fun create(): MessageDialog {
            return MessageDialog(context).apply {
                setTitle(title)
                setMessage(message)
                setCancelable(cancelable)
                positiveText?.let { setButton(DialogInterface.BUTTON_POSITIVE, it, positiveListener) }
            }
        }
    }
}
