package cn.selvalio.rlm.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An image button that also shows a short word (android:text, in android:textColor and
 * android:textSize) to the right of its image, so a button whose art is only a placeholder still
 * says what it does. The word is part of the button: it shows, hides and is tapped with it.
 */
class LabeledImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.imageButtonStyle,
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val label: CharSequence?
    private val gap = 4 * resources.displayMetrics.density

    init {
        // obtainStyledAttributes needs the attributes in ascending id order
        val a = context.obtainStyledAttributes(
            attrs, intArrayOf(android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text))
        // The default is 13sp in pixels; scaledDensity makes it follow the user's font scale.
        paint.textSize = a.getDimension(0, 13 * resources.displayMetrics.scaledDensity)
        paint.color = a.getColor(1, Color.WHITE)
        label = a.getText(2)
        // All three values are read before recycle, since the array may not be used after it.
        a.recycle()
        if (!label.isNullOrEmpty()) {
            // room for the word, and a margin on both sides so it keeps clear of a title beside it
            val edge = (2 * gap).toInt()
            // The right padding gains the edge margin, one gap and the rounded-up word width. With
            // density 2 (gap 8, edge 16) and a 40px word it grows by 16 + 48 = 64.
            setPadding(paddingLeft + edge, paddingTop, paddingRight + edge + Math.ceil((gap + paint.measureText(label.toString())).toDouble()).toInt(), paddingBottom)
            // Only fills the description when none was set, so the word is also what accessibility
            // services read.
            if (contentDescription == null) contentDescription = label
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = label?.toString() ?: return
        // The image is centred in the padded area, so this is its right edge plus one gap; without
        // a drawable the word starts just after the left padding.
        val x = (drawable?.let { paddingLeft + (width - paddingLeft - paddingRight + it.intrinsicWidth) / 2f } ?: paddingLeft.toFloat()) + gap
        // Ascent is negative, so subtracting half of descent plus ascent puts the word's vertical
        // middle on the view's centre line.
        val y = height / 2f - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(text, x, y, paint)
    }
}
