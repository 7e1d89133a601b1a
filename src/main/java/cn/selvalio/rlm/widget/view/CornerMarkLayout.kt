/*
 * Hosts one badge view, either a small image dot or, in number mode, a TextView count, at one of
 * nine spots inside a RelativeLayout. The constructor takes the default values, overrides them
 * with styled attributes, builds the badge view, and builds its layout params with alignment rules
 * plus negative padding for the chosen spot. The badge is only added when attachMark is called, so
 * callers must call it once after construction. setMarkVisible and showNumber then change that
 * same markView. showNumber only acts in number mode.
 */
package cn.selvalio.rlm.widget.view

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
import log.DimenUtils

/**
 * 描述  - 可添加小红点/数字的控件
 */
class CornerMarkLayout : RelativeLayout {

    /**
     * The position codes are read from cmlPosition and matched by the when at the end of the
     * constructor; any value outside 1 to 9 falls to the else branch, which places the badge like
     * TOP_RIGHT.
     */
    companion object {
        /**
         * 小红点位置
         * 四个角以及四个边的中心还有布局中心
         */
        const val TOP_RIGHT = 1
        const val BOTTOM_RIGHT = 2
        const val TOP_LEFT = 3
        const val BOTTOM_LEFT = 4
        const val LEFT_CENTER = 5
        const val TOP_CENTER = 6
        const val RIGHT_CENTER = 7
        const val BOTTOM_CENTER = 8
        const val CENTER = 9

        /**
         * 数字位置的字体样式
         */
        const val STYLE_NORMAL = 0
        /**
         * These values go straight to Typeface.create as its style, so 0, 1 and 2 line up with
         * Typeface.NORMAL, BOLD and ITALIC.
         */
        const val STYLE_BOLD = 1
        const val STYLE_ITALIC = 2

        /**
         * 小红点默认背景配置
         */
        const val DEFAULT_BACKGROUND = 0xF43531

    }

    /**
     * Assigned once in the constructor, after position is known, and read by attachMark.
     */
    private lateinit var cornerLayoutParams: LayoutParams   // 小红点位置参数
    /**
     * Holds a TextView when numberMode is true and an AppCompatImageView otherwise; showNumber
     * casts it to TextView only after checking numberMode.
     */
    private var markView: View? = null

    /**
     * In number mode this is the TextView background; in dot mode it is the ImageView's image
     * source.
     */
    private var backgroundResId: Int = 0    // 小红点自定义背景
    private var position: Int = 0           // 小红点显示位置
    /**
     * Pixels, used as both width and height, and only in dot mode.
     */
    private var markSize: Float = 0f        // 小红点显示大小
    private var numberMode: Boolean = false  // 是否为数字模式
    private var textColor: Int = Color.WHITE // 数字模式下字体颜色
    private var textSize: Float = 0f        // 数字模式下字体大小
    /**
     * Public, and read by showNumber at call time, so changing it later takes effect on the next
     * count shown.
     */
    var numberMax: Int = 99                 // 数字模式最大值,大于99会显示99+
    private var textStyle: Int = 0          // 数字模式下字体样式


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        DimenUtils.getScreenWidth(context)
        DimenUtils.getDisplayMetrics(context)
        backgroundResId = DEFAULT_BACKGROUND
        position = TOP_RIGHT
        markSize = DimenUtils.dpToPx(context, 5f)
        numberMax = 99
        textSize = DimenUtils.spToPx(context, 12f)
        textColor = Color.WHITE

        // Each attribute falls back to the same default the fields were just given, so an absent
        // attribute leaves that value unchanged.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CornerMarkLayout)
        backgroundResId = attributes.getResourceId(
            R.styleable.CornerMarkLayout_cmlBackground,
            R.drawable.shape_round_fully_8
        )
        position = attributes.getInt(R.styleable.CornerMarkLayout_cmlPosition, TOP_RIGHT)
        markSize =
            attributes.getDimension(R.styleable.CornerMarkLayout_cmlMarkSize, DimenUtils.dpToPx(context, 5f))
        numberMode = attributes.getBoolean(R.styleable.CornerMarkLayout_cmlNumberMode, false)
        // Text attributes are only read in number mode; in dot mode textColor, textSize, textStyle
        // and numberMax keep their defaults.
        if (numberMode) {
            textColor = attributes.getColor(R.styleable.CornerMarkLayout_cmlTextColor, Color.WHITE)
            textSize =
                attributes.getDimension(R.styleable.CornerMarkLayout_cmlTextSize, DimenUtils.spToPx(context, 12f))
            textStyle = attributes.getInt(R.styleable.CornerMarkLayout_cmlTextStyle, STYLE_NORMAL)
            numberMax = attributes.getInteger(R.styleable.CornerMarkLayout_cmlNumberMax, 99)
        }

        if (numberMode) {
            // 如果是数字模式，则创建一个TextView作为小红点的View
            markView = TextView(context)
            (markView as TextView).apply {
                // The 12dp minimum in both directions keeps a one-digit badge roughly round, and
                // the 4dp side padding lets longer text such as 99+ widen it.
                val minSize = DimenUtils.dpToPx(context, 12f).toInt()
                minimumWidth = minSize
                minimumHeight = minSize
                typeface = Typeface.create(Typeface.DEFAULT, textStyle)
                gravity = Gravity.CENTER
                setBackgroundResource(backgroundResId)
                setTextColor(textColor)
                // textSize is already in pixels, whether it comes from getDimension or spToPx, so
                // COMPLEX_UNIT_PX stops it being scaled a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CornerMarkLayout.textSize)
                // Placeholder text until showNumber sets a real count.
                text = "1"
                setPadding(
                    DimenUtils.dpToPx(context, 4f).toInt(), DimenUtils.dpToPx(
                        context,
                        2f
                    ).toInt(), DimenUtils.dpToPx(context, 4f).toInt(), DimenUtils.dpToPx(
                        context,
                        2f
                    ).toInt()
                )
            }
        } else {
            // 非数字模式，则创建一个AppCompatImageView作为小红点的View
            markView = AppCompatImageView(context, null).apply {
                setImageResource(backgroundResId)
            }
        }
        // Turning off clipping lets the badge draw past the layout bounds, which the negative
        // padding below relies on.
        clipChildren = false
        clipToPadding = false


        // Number mode sizes the badge to its text; dot mode makes a markSize square, for example
        // 5dp at density 2 gives 10 by 10 pixels.
        cornerLayoutParams = if (numberMode) {
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        } else {
            LayoutParams(markSize.toInt(), markSize.toInt())
        }

        // 根据position参数决定小红点要显示的位置
        clipChildren = false
        clipToPadding = false
        // Each branch pins the badge with alignment rules, then sets negative padding on the
        // layout itself on the sides the badge touches (5dp vertical, 8dp horizontal).
        // Parent-aligned children therefore sit past the edges and the badge overhangs them. This
        // padding applies to every child of the layout, not only the badge.
        when (position) {
            TOP_RIGHT -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_TOP)
                cornerLayoutParams.addRule(ALIGN_PARENT_RIGHT)
                setPadding(
                    0,
                    DimenUtils.dpToPx(context, -5f).toInt(),
                    DimenUtils.dpToPx(context, -8f).toInt(),
                    0
                )
            }
            BOTTOM_RIGHT -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
                cornerLayoutParams.addRule(ALIGN_PARENT_RIGHT)
                setPadding(
                    0,
                    0,
                    DimenUtils.dpToPx(context, -8f).toInt(),
                    DimenUtils.dpToPx(context, -5f).toInt()
                )
            }
            TOP_LEFT -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_TOP)
                cornerLayoutParams.addRule(ALIGN_PARENT_LEFT)
                setPadding(
                    DimenUtils.dpToPx(context, -8f).toInt(),
                    DimenUtils.dpToPx(context, -5f).toInt(),
                    0,
                    0
                )
            }
            BOTTOM_LEFT -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
                cornerLayoutParams.addRule(ALIGN_PARENT_LEFT)
                setPadding(
                    DimenUtils.dpToPx(context, -8f).toInt(),
                    0,
                    0,
                    DimenUtils.dpToPx(context, -5f).toInt()
                )
            }
            LEFT_CENTER -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_LEFT)
                cornerLayoutParams.addRule(CENTER_VERTICAL)
                setPadding(
                    DimenUtils.dpToPx(context, -8f).toInt(),
                    0,
                    0,
                    0
                )
            }
            TOP_CENTER -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_TOP)
                cornerLayoutParams.addRule(CENTER_HORIZONTAL)
                setPadding(
                    0,
                    DimenUtils.dpToPx(context, -5f).toInt(),
                    0,
                    0
                )
            }
            RIGHT_CENTER -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_RIGHT)
                cornerLayoutParams.addRule(CENTER_VERTICAL)
                setPadding(
                    0,
                    0,
                    DimenUtils.dpToPx(context, -8f).toInt(),
                    0
                )
            }
            BOTTOM_CENTER -> {
                cornerLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
                cornerLayoutParams.addRule(CENTER_HORIZONTAL)
                setPadding(
                    0,
                    0,
                    0,
                    DimenUtils.dpToPx(context, -5f).toInt()
                )
            }
            // Centered badges need no overhang, so the padding is left as it is.
            CENTER -> {
                cornerLayoutParams.addRule(CENTER_IN_PARENT)
            }
            else -> {
                // Unknown position codes get the same rules and padding as TOP_RIGHT.
                cornerLayoutParams.addRule(ALIGN_PARENT_TOP)
                cornerLayoutParams.addRule(ALIGN_PARENT_RIGHT)
                setPadding(
                    0,
                    DimenUtils.dpToPx(context, -5f).toInt(),
                    DimenUtils.dpToPx(context, -8f).toInt(),
                    0
                )
            }
        }
    }

    /**
     * 设置小红点的显示状态(visibility)
     */
    fun setMarkVisible(visibility: Boolean) {
        markView?.visibility = View.INVISIBLE
        // Hiding uses INVISIBLE, so the badge keeps its space in the layout; this only changes
        // markView and works before or after attachMark.
        markView?.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 添加小红点
     */
    fun attachMark() {
        // A view that already has a parent makes addView throw, so this must run only once per
        // layout.
        addView(markView, cornerLayoutParams)
    }

    /**
     * 数字显示,并且会有一个左右摆动的动画
     */
    fun showNumber(number: Int) {
        // In dot mode the call does nothing.
        if (numberMode && markView != null) {
            // Zero and negative counts hide the badge instead of showing a number.
            if (number < 1) {
                markView?.visibility = View.INVISIBLE
            } else {
                markView?.visibility = View.VISIBLE
                (markView as TextView).text = "${Math.min(numberMax, number)}${if (number > numberMax) "+" else ""}"
                // Shakes the badge sideways through the offsets 0, -8, 0, 8, 0 in raw pixels over
                // 300 ms. Auto-cancel stops an earlier running shake on the same property, so
                // quick repeat calls do not stack.
                ObjectAnimator.ofFloat(
                    markView!!,
                    "translationX",
                    *floatArrayOf(0f, -8f, 0f, 8f, 0f)
                ).also {
                    it.duration = 300
                    it.interpolator = AnticipateOvershootInterpolator()
                    it.setAutoCancel(true)
                    it.start()
                }
            }
        }
    }

}
