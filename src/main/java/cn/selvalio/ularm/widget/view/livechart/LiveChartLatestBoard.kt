/*
 * Builds the text overlay for a live chart. It reads the shared LiveChartScrollView styled
 * attributes, derives pixel text sizes capped by maxSize, and adds four TextViews in order: a
 * value view pinned to the top end, a unit label under it, a hidden bold title filling the space
 * to its start, and a hidden smaller subtitle below the title. Later views depend on earlier ones
 * because their RelativeLayout rules reference those views' generated ids. When measuring, the
 * children are measured by RelativeLayout first, and then the board's own size is replaced by a
 * screen-width or fixedHeight default.
 */
package cn.selvalio.ularm.widget.view.livechart

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.selvalio.rlm.R
import cn.selvalio.ularm.R.styleable

import i0.h

import java.text.SimpleDateFormat

import util.DimenUtils
import util.Logger

internal class LiveChartLatestBoard @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(
    ctx,
    attrs,
    defStyleAttr,
    defStyleRes
) {
    private val TAG: String = LiveChartLatestBoard::class.java.simpleName

    /**
     * These start as dp or sp defaults converted to pixels and may be replaced by styled values in
     * init.
     */
    private var titleTextSize = DimenUtils.dpToPx(ctx, 20f)
    private var valueTextSize = DimenUtils.dpToPx(ctx, 24f)
    private var unitTextSize = DimenUtils.dpToPx(ctx, 8f)
    private val labelTextSize = DimenUtils.spToPx(ctx, 10f)
    private var textColor = Color.GRAY
    private var highlightColor = Color.RED

    internal var showBoard: Boolean = true
    /**
     * fixedHeight is the default height in onMeasure when the spec is not EXACTLY, and it also
     * sets the value view's bottom margin.
     */
    private var fixedHeight: Int = 0
    /**
     * maxSize caps the title and value text sizes. If none of the attributes involved are set it
     * resolves to 0, and the min() calls then give 0 px sizes.
     */
    private var maxSize: Int = 0

    private var unitText: String? = null

    private lateinit var textLatestValue: TextView
    private lateinit var textTitle: TextView
    private lateinit var textSubtitle: TextView

    @Suppress("unused")
    private val timeFormat = SimpleDateFormat("HH:mm:ss")

    init {
        clipChildren = false
        clipToPadding = false

        // Attributes are read by index from the same styleable that LiveChartLayout reads.
        val a = ctx.obtainStyledAttributes(attrs, styleable.LiveChartScrollView)
        showBoard = a.getBoolean(19, showBoard)

        val padding = a.getDimensionPixelSize(8, 0)
        val paddingHorizontal = a.getDimensionPixelSize(10, 0)
        val paddingVertical = a.getDimensionPixelSize(14, 0)

        a.getDimensionPixelSize(11, Math.max(padding, paddingHorizontal))

        // Falls back to the larger of the two paddings. For example, padding 4 and vertical
        // padding 12 give 12.
        fixedHeight =
            a.getDimensionPixelSize(13, Math.max(padding, paddingVertical))
        maxSize =
            a.getDimensionPixelSize(12, Math.max(padding, paddingHorizontal))

        a.getDimensionPixelSize(9, Math.max(padding, paddingVertical))

        highlightColor = a.getColor(25, highlightColor)

        unitText = a.getString(26)

        the@ run {
            textColor = a.getColor(15, textColor)
            // For example, a styled size of 48 px with maxSize 40 becomes 40.
            titleTextSize = a.getDimension(17, titleTextSize).let {
                Math.min(it, maxSize.toFloat())
            }
            valueTextSize =
                a.getDimension(16, valueTextSize).let {
                    Math.min(it, maxSize.toFloat())
                }
            // The unit size is capped at half the value size, which is already clamped, so
            // valueTextSize must be computed first. For example, a value size of 40 limits the
            // unit size to 20.
            unitTextSize =
                a.getDimension(27, unitTextSize)
                    .let { Math.min(it, valueTextSize / 2) }

            a.getDimensionPixelSize(7, DimenUtils.spToPx(ctx, 10f).toInt())
        }

        // 1>. textLatestData
        TextView(ctx).also {
            // Sibling RelativeLayout rules (ALIGN_END, BELOW, START_OF) need a real id to refer
            // to.
            it.id = View.generateViewId()
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize)
            it.text = "--"
            it.setTextColor(textColor)
            it.typeface = h.a(it.context, R.font.fzcysj)
        }.run {
            addView(this, RelativeLayout.LayoutParams(-2, -2).apply {
                // The gap under the value is fixedHeight / 24. For example, 240 px gives a 10 px
                // margin above the unit label.
                setMargins(0, 0, 0, (fixedHeight / 24f).toInt())
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_END)
            })

            textLatestValue = this
        }

        TextView(ctx).also {
            it.id = View.generateViewId()
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitTextSize)
            // A blank unit stays INVISIBLE rather than GONE, so the label still takes up its space
            // in the layout.
            it.visibility = if (unitText.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            it.text = unitText ?: ""
            it.setTextColor(textColor)
        }.run {
            addView(
                this,
                LayoutParams(-2, -2).apply {
                    addRule(ALIGN_END, textLatestValue.id)
                    addRule(BELOW, textLatestValue.id)
                }
            )
        }


        TextView(ctx).also {
            it.id = View.generateViewId()
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            it.visibility = View.GONE
            it.setTextColor(textColor)
            it.typeface = Typeface.DEFAULT_BOLD
        }.run {
            addView(this, RelativeLayout.LayoutParams(-2, -2).apply {
                addRule(RelativeLayout.ALIGN_PARENT_START)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                // START_OF the value view keeps the title from overlapping the value. Together
                // with ALIGN_PARENT_START, the title spans the remaining width.
                addRule(RelativeLayout.START_OF, textLatestValue.id)
            })

            textTitle = this
        }

        TextView(ctx).also {
            it.id = View.generateViewId()
            // The subtitle is 60% of the title size. For example, 20 px gives 12 px.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * 0.6f)
            it.visibility = View.GONE
            it.setTextColor(textColor)
        }.run {
            addView(this, RelativeLayout.LayoutParams(-2, -2).apply {
                addRule(RelativeLayout.ALIGN_START, textTitle.id)
                addRule(RelativeLayout.BELOW, textTitle.id)
            })

            textSubtitle = this
        }
    }

    /**
     * In AT_MOST mode this takes the smaller of the default and the spec, in EXACTLY mode it takes
     * the spec, and otherwise it takes the default. For example, AT_MOST 300 with a default of
     * 1080 gives 300.
     */
    private fun resolveSize(spec: Int, defaultSize: Int): Int {
        val specMode = MeasureSpec.getMode(spec)
        val specSize = MeasureSpec.getSize(spec)

        val size = when (specMode) {
            MeasureSpec.AT_MOST -> Math.min(defaultSize, specSize)
            MeasureSpec.EXACTLY -> specSize

            else -> {
                defaultSize
            }
        }

        return size
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Logger.AppLogger.d(
            TAG,
            "[changed]:${changed} [l]:${l} [t]:${t} [r]:${r} [b]:${b}"
        )
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The super call measures the children. The dimension set right after it overrides the
        // size RelativeLayout computed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val borderWidth = widthMeasureSpec

        setMeasuredDimension(
            resolveSize(borderWidth, DimenUtils.getScreenWidth(context)),
            resolveSize(heightMeasureSpec, fixedHeight)
        )
    }
}
