/*
 * RelativeLayout that shows a small badge, either an image or a counting TextView, pinned to one
 * of eight edge positions chosen by the corner attribute. The init block reads the styled
 * attributes and builds the badge view and its LayoutParams. updateStyle then adds alignment rules
 * and negative padding so the badge sits past the layout's edge, which is only visible because
 * child and padding clipping are off. The badge is not attached until addCornerView is called;
 * after that, setCornerVisible toggles it and showNumber writes a capped count and plays a short
 * shake.
 */
package cn.selvalio.ularm.widget.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cn.selvalio.rlm.R
import cn.selvalio.ularm.R.styleable
import util.DimenUtils

class CornerMarkLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {

        /**
         * These codes match the integers read from the corner attribute; any other value falls to
         * the else branch in updateStyle and is placed like TOP_RIGHT.
         */
        const val TOP_RIGHT = 1
        const val BOTTOM_RIGHT = 2
        const val TOP_LEFT = 3
        const val BOTTOM_LEFT = 4
        const val CENTER_LEFT = 5
        const val TOP_CENTER = 6
        const val CENTER_RIGHT = 7
        const val BOTTOM_CENTER = 8

        /**
         * These are passed as the style argument to Typeface.create, where 0, 1 and 2 equal
         * Typeface.NORMAL, BOLD and ITALIC.
         */
        const val TYPEFACE_NORMAL = 0
        const val TYPEFACE_BOLD = 1
        const val TYPEFACE_ITALIC = 2

        const val DEFAULT_BACKGROUND_COLOR = 0xF43531

    }

    init {
        DimenUtils.getScreenWidth(context)
        DimenUtils.getScreenHeight(context)
    }

    /**
     * Holds a drawable resource id: it becomes the TextView background for a text badge or the
     * image for an image badge. The attribute read in init replaces this initial value.
     */
    private var backgroundResId = DEFAULT_BACKGROUND_COLOR
    private var corner = TOP_RIGHT
    /**
     * Size in pixels, used as both width and height of the image badge only; a text badge wraps
     * its content.
     */
    private var cornerSize = DimenUtils.dp2px(context, 5f)

    private var useText: Boolean = false

    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, the same value as Color.WHITE.
     */
    private var textColor = -1

    private var textStyle: Int = 0

    private var textSize: Float = DimenUtils.sp2px(context, 12f)

    /**
     * Caps the displayed count, e.g. with 99, showNumber(150) shows "99+".
     */
    var numberMax = 99

    private var cornerView: View? = null
    private lateinit var cornerLayoutParams: LayoutParams

    init {
        // The text attributes are read only when useText is true; otherwise the field defaults
        // above remain.
        context.obtainStyledAttributes(attrs, styleable.CornerMarkLayout)?.apply {

            backgroundResId = getResourceId(styleable.CornerMarkLayout_backgroundSrc, R.drawable.shape_notification_dot)
            // The default 1 equals TOP_RIGHT.
            corner = getInt(styleable.CornerMarkLayout_corner, 1)
            cornerSize = getDimension(styleable.CornerMarkLayout_cornerSize, DimenUtils.dp2px(context, 5f))

            useText = getBoolean(styleable.CornerMarkLayout_useText, false)
            if (useText) {
                textColor = getColor(styleable.CornerMarkLayout_textColor, Color.WHITE)
                textSize = getDimension(styleable.CornerMarkLayout_textSize, DimenUtils.sp2px(context, 12f))
                textStyle = getInt(styleable.CornerMarkLayout_textStyle, 0)
                numberMax = getInteger(styleable.CornerMarkLayout_numberMax, 99)
            }
        }

        if (useText) {
            cornerView = TextView(context).apply {
                // A 12dp minimum, which includes padding, keeps a one-digit badge from shrinking
                // below that size.
                minimumWidth = DimenUtils.dp2px(context, 12f).toInt()
                minimumHeight = DimenUtils.dp2px(context, 12f).toInt()
                typeface = Typeface.create(Typeface.DEFAULT, textStyle)
                gravity = Gravity.CENTER
                setBackgroundResource(backgroundResId)

                setTextColor(textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                // Placeholder text that showNumber replaces.
                text = "1"
                setPadding(
                    DimenUtils.dp2px(context, 4f).toInt(),
                    DimenUtils.dp2px(context, 2f).toInt(),
                    DimenUtils.dp2px(context, 4f).toInt(),
                    DimenUtils.dp2px(context, 2f).toInt()
                )
            }
        } else {
            cornerView = AppCompatImageView(context, null).apply {
                setImageResource(backgroundResId)
            }
        }

        clipChildren = false
        clipToPadding = false
        // A text badge wraps its text plus padding; an image badge gets a fixed cornerSize square.
        cornerLayoutParams = if (useText) {
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        } else {
            LayoutParams(cornerSize.toInt(), cornerSize.toInt())
        }

        // Must run after cornerLayoutParams is assigned, because it adds rules to that object.
        updateStyle()

    }

    /**
     * Each position pairs alignment rules with negative padding on the aligned sides. For example,
     * TOP_RIGHT aligns to top and right with padding top -5dp and right -8dp, so the badge lands
     * 5dp above and 8dp right of the layout bounds.
     */
    private fun updateStyle() {
        clipChildren = false
        clipToPadding = false
        when (corner) {

            TOP_RIGHT -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_TOP)
                cornerLayoutParams.addRule(ALIGN_PARENT_RIGHT)

                setPadding(
                    0, DimenUtils.dp2px(context, -5f).toInt(),
                    DimenUtils.dp2px(context, -8f).toInt(), 0
                )
            }
            BOTTOM_RIGHT -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
                cornerLayoutParams.addRule(ALIGN_PARENT_RIGHT)

                setPadding(
                    0, 0, DimenUtils.dp2px(context,-8f).toInt(),
                    DimenUtils.dp2px(context, -5f).toInt()
                )
            }
            TOP_LEFT -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_TOP)
                cornerLayoutParams.addRule(ALIGN_PARENT_LEFT)

                setPadding(
                    DimenUtils.dp2px(context,-8f).toInt(), DimenUtils.dp2px(context, -5f).toInt(), 0, 0
                )
            }
            BOTTOM_LEFT -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
                cornerLayoutParams.addRule(ALIGN_PARENT_LEFT)

                setPadding(
                    DimenUtils.dp2px(context,-8f).toInt(), 0, 0, DimenUtils.dp2px(context, -5f).toInt()
                )
            }
            // Centered positions offset only the edge they are aligned to; the other axis stays
            // centered.
            CENTER_LEFT -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_LEFT)
                cornerLayoutParams.addRule(CENTER_VERTICAL)

                setPadding(
                    DimenUtils.dp2px(context, -8f).toInt(), 0, 0, 0
                )
            }
            TOP_CENTER -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_TOP)
                cornerLayoutParams.addRule(CENTER_HORIZONTAL)

                setPadding(
                    0,
                    DimenUtils.dp2px(
                        context,
                        -5f
                    ).toInt(), 0, 0
                )
            }
            CENTER_RIGHT -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_RIGHT)
                cornerLayoutParams.addRule(CENTER_VERTICAL)

                setPadding(
                    0, 0, DimenUtils.dp2px(context,-8f).toInt(), 0
                )
            }
            BOTTOM_CENTER -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
                cornerLayoutParams.addRule(CENTER_HORIZONTAL)

                setPadding(
                    0, 0, 0,
                    DimenUtils.dp2px(context, -5f).toInt()
                )
            }

            else -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_TOP)
                cornerLayoutParams.addRule(ALIGN_PARENT_RIGHT)

                setPadding(
                    0, DimenUtils.dp2px(context, -5f).toInt(),
                    DimenUtils.dp2px(context, -8f).toInt(), 0
                )
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout.
     */
    fun setCornerVisible(visible: Boolean) {
        cornerView?.visibility=View.INVISIBLE

        cornerView?.apply {
            visibility = if (visible) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    /**
     * Call once: adding a view that already has a parent throws IllegalStateException.
     */
    fun addCornerView() {
        addView(cornerView, cornerLayoutParams)
    }

    fun showNumber(number: Int) {
        // Only a text badge can show a number; an image badge ignores this call.
        if(!useText || cornerView == null) return

        // Zero or negative counts hide the badge instead of showing a number.
        if(number < 1) {
            cornerView?.visibility = View.INVISIBLE
            return
        }

        // With numberMax 99, 42 shows "42", while 120 shows min(99, 120) = 99 plus "+", giving
        // "99+".
        cornerView?.visibility = View.VISIBLE

        (cornerView as TextView).text = "${kotlin.math.min(numberMax, number)}${if(number > numberMax) "+" else ""}"

        // Shakes the badge by 8 raw pixels each way over 300 ms. isAutoCancel stops a running
        // animator on the same target and property, so quick repeat calls do not stack.
        ObjectAnimator.ofFloat(cornerView, "translationX", 0f, -8f, 0f, 8f, 0f).apply {
            duration = 300
            interpolator = AnticipateOvershootInterpolator()
            isAutoCancel = true
        }.start()
    }


}
