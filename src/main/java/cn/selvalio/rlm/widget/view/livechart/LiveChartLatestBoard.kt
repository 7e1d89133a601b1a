/*
 * Builds a header strip entirely in code: a large latest-value text pinned to the top end, a tips
 * label with a trailing arrow under it, and a title with a subtitle on the start side, both hidden
 * at first. The constructor reads sizes and colors from the same styled attributes the chart uses,
 * then caps the font sizes. It creates the children in a fixed order, because later layout rules
 * refer to the ids of views made earlier. Clicks on the value or tips text go to
 * onValueClickListener. Measuring keeps the RelativeLayout child pass but falls back to screen
 * width and boardHeight for its own size.
 */
package cn.selvalio.rlm.widget.view.livechart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat as FontUtils
import cn.selvalio.rlm.R
import java.text.SimpleDateFormat
import log.DimenUtils
import log.Logger

class LiveChartLatestBoard : RelativeLayout {

    companion object {
        const val DEFAULT_STATE = 0
    }
    private val logTag = LiveChartLatestBoard::class.java.simpleName

    /**
     * Pixel text sizes; the constructor sets sp-based defaults first and keeps them when the
     * matching attribute is missing.
     */
    private var titleSize = 0f
    private var latestValueSize = 0f
    private var tipsTextSize = 0f
    /**
     * Set once in the constructor and copied into each child and the tips drawable tint, so
     * changing it afterwards does not recolor views already built.
     */
    internal var textColor = Color.GRAY
    private var accentColor = Color.RED
    private var interactive = true

    /**
     * Used as this view's height when the parent gives no exact size, and to derive the value
     * text's bottom margin.
     */
    private var boardHeight = 0
    /**
     * Upper bound for title and value text size; 0 (the default when no attribute is set) disables
     * the cap.
     */
    private var maxTextHeight = 0

    private var tipsText: String? = null

    internal var onValueClickListener: OnValueClickListener? = null

    internal lateinit var mTextTitle: TextView
    private lateinit var textSubtitle: TextView
    internal lateinit var mTextLatestValue: TextView
    private lateinit var mTextTips: TextView

    private val formatter = SimpleDateFormat("HH:mm:ss")

    /**
     * Exposes the subtitle view under another name; it shares textSubtitle's instance.
     */
    internal val mTextInfo: TextView get() = textSubtitle

    interface OnValueClickListener {
        fun onValueClick()
    }

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        titleSize = DimenUtils.spToPx(context, 18f)
        latestValueSize = DimenUtils.spToPx(context, 20f)
        tipsTextSize = DimenUtils.spToPx(context, 8f)
        DimenUtils.dpToPx(context, 10f)

        clipChildren = false
        clipToPadding = false

        // attribute indices within R.styleable.LiveChartScrollView
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveChartScrollView)
        typedArray.apply {
            interactive = getBoolean(20, interactive)
            val paddingSize = getDimensionPixelSize(9, 0)
            val paddingLeft = getDimensionPixelSize(11, 0)
            val paddingRight = getDimensionPixelSize(15, 0)

            val horizontalPadding = Math.max(paddingSize, paddingLeft)
            val verticalPadding = Math.max(paddingSize, paddingRight)

            getDimensionPixelSize(12, horizontalPadding)
            // With no explicit attribute, boardHeight falls back to the larger of the index 9 and
            // index 15 dimensions, e.g. 12px and absent (0) gives 12px.
            boardHeight = getDimensionPixelSize(
                14,
                Math.max(paddingSize, paddingRight)
            )
            maxTextHeight = getDimensionPixelSize(
                13,
                Math.max(paddingSize, paddingLeft)
            )
            getDimensionPixelSize(10, verticalPadding)
            tipsText = getString(28)
            accentColor = getColor(27, Color.RED)
            textColor = getColor(16, Color.GRAY)
            titleSize = getDimension(18, titleSize)
            // Title and value text are capped at maxTextHeight when it is set, so a large font
            // attribute cannot grow taller than that limit.
            if (maxTextHeight > 0) titleSize = minOf(titleSize, maxTextHeight.toFloat())
            latestValueSize = getDimension(17, latestValueSize)
            if (maxTextHeight > 0) latestValueSize = minOf(latestValueSize, maxTextHeight.toFloat())
            tipsTextSize = getDimension(29, tipsTextSize)
            // Tips text never exceeds half the value size, e.g. a value size of 40px allows tips
            // of at most 20px.
            tipsTextSize = minOf(tipsTextSize, latestValueSize / 2)

            getDimensionPixelSize(8, DimenUtils.dpToPx(context, 10f).toInt())

            // The value text must be created and given an id first, since the tips, title and
            // subtitle rules are anchored to mTextLatestValue.id.
            TextView(context).apply {
                id = View.generateViewId()
                setOnClickListener {
                    interactive.let {
                        onValueClickListener?.onValueClick()
                    }
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, latestValueSize)
                text = "--"
                setTextColor(this@LiveChartLatestBoard.textColor)
                typeface = FontUtils.getFont(this.context, R.font.dinpro_bold)
            }.also {
                mTextLatestValue = it
            }.let {
                LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Bottom margin scales with board height, e.g. boardHeight 120px gives 120 /
                    // 24 = 5px.
                    setMargins(0, 0, 0, (boardHeight / 24f).toInt())
                    addRule(ALIGN_PARENT_TOP)
                    addRule(ALIGN_PARENT_END)
                    addView(it, this)
                }
            }

            TextView(context).apply {
                id = View.generateViewId()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsTextSize)
                setOnClickListener {
                    interactive.let {
                        onValueClickListener?.onValueClick()
                    }
                }
                gravity = Gravity.CENTER
                // INVISIBLE rather than GONE keeps the label's space in the layout, so a null or
                // blank tipsText hides it without moving neighbours.
                visibility =
                    if (tipsText.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
                text = tipsText ?: ""
                setTextColor(this@LiveChartLatestBoard.textColor)
            }.also {
                mTextTips = it
            }.let {
                LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(ALIGN_END, mTextLatestValue.id)
                    addRule(BELOW, mTextLatestValue.id)
                    addView(it, this)
                }
            }

            // Tints the arrow with textColor and puts it at the end of the tips text; if
            // getDrawable yields null, null is passed and no end drawable is shown.
            context.getDrawable(R.drawable.sl_next)?.apply { setTint(textColor) }.let {
                mTextTips.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null)
            }
            mTextTips.compoundDrawablePadding = DimenUtils.dpToPx(context, 2f).toInt()

            // Title starts GONE; its rules stretch it from the parent start up to the value text
            // and centre it vertically.
            TextView(context).apply {
                id = View.generateViewId()
                visibility = View.GONE
                setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
                setTextColor(this@LiveChartLatestBoard.textColor)
            }.also {
                mTextTitle = it
            }.let {
                LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(ALIGN_PARENT_START)
                    addRule(CENTER_VERTICAL)
                    addRule(START_OF, mTextLatestValue.id)
                    addView(it, this)
                }
            }

            TextView(context).apply {
                id = View.generateViewId()
                visibility = View.GONE
                // Subtitle is 60% of the title size, e.g. 30px gives 18px.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize * 0.6f)
                setTextColor(this@LiveChartLatestBoard.textColor)
            }.also {
                textSubtitle = it
            }.let {
                LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(ALIGN_START, mTextTitle.id)
                    addRule(BELOW, mTextTitle.id)
                    addView(it, this)
                }
            }
        }

    }

    /**
     * EXACTLY keeps the spec size, AT_MOST takes the smaller of default and limit, UNSPECIFIED
     * uses the default; e.g. AT_MOST 500 with default 1080 gives 500.
     */
    private fun resolveMeasuredSize(measureSpec: Int, defaultSize: Int): Int {
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)
        return when (mode) {
            View.MeasureSpec.EXACTLY -> size
            View.MeasureSpec.AT_MOST -> minOf(defaultSize, size)
            else -> defaultSize
        }
    }

    /**
     * Logs every layout pass at error level, then lets RelativeLayout place the children.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Logger.e(
            logTag,
            "[changed]:$changed [l]:$l [t]:$t [r]:$r [b]:$b"
        )
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The RelativeLayout pass must run first so the children are measured; only this view's
        // own dimensions are replaced afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //单独处理child的wrapcontent情况，横向的宽度等于布局可用宽度，纵向高度等于定值
        setMeasuredDimension(
            resolveMeasuredSize(widthMeasureSpec, DimenUtils.screenWidth(this@LiveChartLatestBoard.context)),
            resolveMeasuredSize(heightMeasureSpec, boardHeight)
        )
    }

}
