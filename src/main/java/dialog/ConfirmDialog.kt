/*
 * Builds a confirmation dialog from a custom layout. The title, the message and up to three
 * buttons each appear only when they have content. Builder resolves strings from resources and
 * collects options, then create() copies them onto a new ConfirmDialog. createContentView reads
 * those fields when it builds the views, so values set after it has run do not reach them; the
 * message is the exception, since setMessage also pushes it to alertDialog. Two flags govern
 * closing: cancelable feeds isCancelableOnTouchOutside, and dismissible maps to the fragment's
 * isCancelable.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import app.common.BaseDialogFragment
import cn.selvalio.rlm.R
import log.Logger

class ConfirmDialog :
    BaseDialogFragment() {

    companion object {

        const val DEFAULT_FLAGS = 0

    }

    /**
     * Read once in createContentView, where a null or blank value hides the title view.
     */
    var title: CharSequence? = null

    /**
     * Private, so it can only be changed through setMessage, which also updates alertDialog when
     * that exists.
     */
    private var message: CharSequence? = null

    /**
     * Pairs a button label with its listener, and null hides the button; createContentView reads
     * only the label from the pair.
     */
    var positiveButton: Pair<CharSequence, DialogInterface.OnClickListener>? = null

    var neutralButton: Pair<CharSequence, DialogInterface.OnClickListener>? = null

    var negativeButton: Pair<CharSequence, DialogInterface.OnClickListener>? = null

    /**
     * Defaults to false here but to true in Builder; the JvmName stops its setter from sharing the
     * JVM signature setCancelable(boolean) with DialogFragment's own method.
     */
    var cancelable = false
        @JvmName("changeCancelable") set

    /**
     * Touch-outside cancellation follows the cancelable field, so it stays off on a dialog that
     * never sets it.
     */
    override fun isCancelableOnTouchOutside() = cancelable

    override fun createContentView(): View {

        // requireContext throws if the fragment is not attached, so this may only run while it is
        // attached.
        val layoutInflater = LayoutInflater.from(requireContext())

        // Inflated with no parent and attachToRoot false, so the detached root is returned for the
        // caller to place.
        val alertDialogLayout = layoutInflater.inflate(
            R.layout.item_dialog_alert,
            null,
            false
        )

        // Title

        val titleText = alertDialogLayout.findViewById<TextView>(R.id.text_title)

        // Blank counts as absent, so a title of only spaces hides the view rather than showing an
        // empty line.
        if (title.isNullOrBlank()) {

            titleText.visibility = View.GONE

        } else {

            titleText.text = title

            titleText.visibility = View.VISIBLE

        }

        // Message

        val messageText = alertDialogLayout.findViewById<TextView>(R.id.text_message)

        if (message.isNullOrBlank()) {

            messageText.visibility = View.GONE

        } else {

            messageText.text = message

            messageText.visibility = View.VISIBLE

        }

        // Positive

        val positiveText = alertDialogLayout.findViewById<TextView>(R.id.text_positive)

        // Each button section follows the same rule: null hides the view, and otherwise it shows
        // the pair's label and becomes visible.
        if (positiveButton == null) {

            positiveText.visibility = View.GONE

        } else {

            positiveText.text = positiveButton?.first

            // The click handler is a SecondButtonListener wrapping this dialog, not the listener
            // stored in the pair.
            positiveText.setOnClickListener(SecondButtonListener(this))

            positiveText.visibility = View.VISIBLE

        }

        // Negative

        val negativeText = alertDialogLayout.findViewById<TextView>(R.id.text_negative)

        if (negativeButton == null) {

            negativeText.visibility = View.GONE

        } else {

            negativeText.text = negativeButton?.first

            // The negative button gets ThirdButtonListener and the neutral button below gets
            // FirstButtonListener, each wrapping this dialog.
            negativeText.setOnClickListener(ThirdButtonListener(this))

            negativeText.visibility = View.VISIBLE

        }

        // Neutral

        val neutralText = alertDialogLayout.findViewById<TextView>(R.id.text_neutral)

        if (neutralButton == null) {

            neutralText.visibility = View.GONE

        } else {

            neutralText.text = neutralButton?.first

            neutralText.setOnClickListener(FirstButtonListener(this))

            neutralText.visibility = View.VISIBLE

        }

        return alertDialogLayout

    }

    /**
     * Returns false when alertDialog is null, and otherwise mirrors its isShowing.
     */
    val isDialogShowing: Boolean get() {

        val shownDialog = alertDialog ?: return false

        return shownDialog.isShowing

    }

    /**
     * Exposes the fragment's dialog, which stays null until the fragment has created one.
     */
    val dialogInterface get() = dialog

    /**
     * False keeps back presses from closing the dialog.
     */
    var dismissible: Boolean
        get() = isCancelable
        set(value) { isCancelable = value }

    /**
     * Stores the text for the next createContentView and, when alertDialog exists, updates it at
     * once; a null or blank message hides the message view on the next build.
     */
    fun setMessage(message: CharSequence?) {

        this.message = message

        alertDialog?.setMessage(message)

    }

    /**
     * The internal constructor limits creation to this module; every setter returns this, so calls
     * chain and end with create().
     */
    class Builder internal constructor(val context: Context) {

        var title: CharSequence? = null

        private var message: CharSequence? = null

        var positiveButton: Pair<CharSequence, DialogInterface.OnClickListener>? = null

        var negativeButton: Pair<CharSequence, DialogInterface.OnClickListener>? = null

        var canceledOnTouchOutside = true
            @JvmName("changeCanceledOnTouchOutside") set

        var cancelable = true
            @JvmName("changeCancelable") set

        /**
         * Builder has no neutral setter and create() clears neutralButton, so a dialog built here
         * shows at most a positive and a negative button.
         */
        fun create(): ConfirmDialog {

            Logger.infoWithCaller(
                "Builder", "create $title $message ${positiveButton?.first}"
            )

            val dialog = ConfirmDialog()

            dialog.title = title

            // Does nothing while alertDialog is null; the title field set above is what
            // createContentView reads.
            dialog.alertDialog?.setTitle(title)

            dialog.setMessage(message)

            dialog.positiveButton = positiveButton

            dialog.neutralButton = null

            dialog.negativeButton = negativeButton

            // Touch-outside behaviour comes from setCanceledOnTouchOutside through cancelable,
            // which isCancelableOnTouchOutside returns; back presses follow dismissible.
            dialog.cancelable = canceledOnTouchOutside

            dialog.dismissible = cancelable

            Logger.infoWithCaller(
                "Builder", "apply ${dialog.title} $title ${dialog.positiveButton?.first}"
            )

            return dialog

        }

        /**
         * The string is resolved immediately from the Builder's context and stored as plain text.
         */
        fun setTitle(@StringRes resId: Int): Builder {

            title = context.getString(resId)

            return this

        }

        fun setCanceledOnTouchOutside(cancel: Boolean): Builder {

            canceledOnTouchOutside = cancel

            return this

        }

        fun setCancelable(cancel: Boolean): Builder {

            cancelable = cancel

            return this

        }

        fun setMessage(text: CharSequence): Builder {

            message = text

            return this

        }

        /**
         * The label is resolved now and stored in a pair alongside the listener.
         */
        fun setPositiveButton(@StringRes resId: Int, listener: DialogInterface.OnClickListener): Builder {

            positiveButton = context.getString(resId) to listener

            return this

        }

        fun setNegativeButton(@StringRes resId: Int, listener: DialogInterface.OnClickListener): Builder {

            negativeButton = context.getString(resId) to listener

            return this

        }

    }

}
