/*
 * Clickable text span that forwards clicks to an optional listener and draws its text without
 * underline.
 */
package app.common

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColorClickableSpan(
    content: String,
    private val linkColor: Int? = null,
    private var listener: OnSpanClickListener? = null
) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        listener?.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // When a color is given, only that color is set and the default link styling is skipped.
        // Without one, super applies the paint's link color.
        linkColor?.let { ds.color = linkColor } ?: super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    interface OnSpanClickListener {
        fun onClick(view: View)
    }
}
