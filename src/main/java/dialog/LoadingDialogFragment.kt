/*
 * Shows a modal loading indicator with an optional message. The `toProgressDialog` extension or
 * `create` stores the message before any view exists. `createContentView` then inflates the
 * layout, starts the spinner when its drawable is an `AnimatedVectorDrawable`, and hides the text
 * row for a null or blank message.
 */
package dialog

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.BaseDialogFragment
import cn.selvalio.rlm.R

fun CharSequence.toProgressDialog() = LoadingDialogFragment.create(this)

class LoadingDialogFragment : BaseDialogFragment() {

    // Read only once, inside `createContentView`, so it must be set before the view is built;
    // later assignments do not reach `messageText`.
    var message: CharSequence? = null
    lateinit var loadingImage: ImageView
    lateinit var messageText: TextView

    override fun createContentView(): View {
        val layoutInflater = LayoutInflater.from(requireContext())
        val layout =
            layoutInflater.inflate(R.layout.layout_loading_dialog, null, false)

        loadingImage = layout.findViewById(R.id.img_dialog_loading)
        val loadingAnimDrawable = loadingImage.drawable
        // Any other drawable type is left static, because `start` exists only on the animated
        // type.
        if (loadingAnimDrawable is AnimatedVectorDrawable) {
            loadingAnimDrawable.start()
        }
        messageText = layout.findViewById(R.id.message)
        if (message.isNullOrBlank()) {
            messageText.visibility = View.GONE
        } else {
            messageText.text = message
            messageText.visibility = View.VISIBLE
        }

        return layout
    }

    companion object {
        fun create(message: CharSequence?) = LoadingDialogFragment().apply { this.message = message }
    }

    // Returns false to the base class's outside-touch hook, so taps outside the dialog do not
    // cancel it.
    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

}
