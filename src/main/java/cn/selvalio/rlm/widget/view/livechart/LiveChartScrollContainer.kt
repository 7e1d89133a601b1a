/*
 * Stacks a live chart and an optional latest-value board inside one frame, with both children
 * built from the same XML attributes this container receives. A styled flag decides whether the
 * chart child is a horizontally scrolling chart or a fixed chart layout, and only one of the two
 * lateinit fields is assigned. Every access therefore checks isInitialized or the matching flag
 * first. When the board is enabled, it is placed by hand over the top-right corner of the chart.
 * Setters called by the enclosing scroll view reach whichever chart child exists.
 */
package cn.selvalio.rlm.widget.view.livechart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import callback.ValueCallback as ChartNodeSelectedListener
import chart.ChartData
import cn.selvalio.rlm.R
import log.DimenUtils
import log.Logger

class LiveChartScrollContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val logTag = LiveChartScrollContainer::class.java.simpleName

    /**
     * Set once in init. Outside callers test these flags before touching mChartScroll, mLayout or
     * mLatestBoard, because reading an unassigned lateinit property throws.
     */
    internal val useHorizontalScroll: Boolean
    internal val showLatestBoard: Boolean
    private val backgroundColor: Int
    private val boardMargin: Int

    internal lateinit var mChartScroll: LiveChartHorizontalScroll

    internal lateinit var mLayout: LiveChartLayout

    internal lateinit var mLatestBoard: LiveChartLatestBoard

    init {
        // Clipping is turned off so children may draw beyond their own bounds and into the
        // padding.
        setClipChildren(false)
        setClipToPadding(false)

        // Values are read by index from the same styleable that the enclosing scroll view reads.
        // The same attrs are also passed on to every child view.
        val a = context.obtainStyledAttributes(attrs, R.styleable.LiveChartScrollView)

        useHorizontalScroll = a.getBoolean(20, true)
        showLatestBoard = a.getBoolean(19, true)

        backgroundColor = a.getColor(6, Color.TRANSPARENT)
        setBackgroundColor(backgroundColor)

        val boardMarginX1 = a.getDimensionPixelSize(9, 0)
        val boardMarginY1 = a.getDimensionPixelSize(11, 0)
        val boardMarginX1Y1 = a.getDimensionPixelSize(14, 0)

        val boardMarginX2 = a.getDimensionPixelSize(11, Math.max(boardMarginX1, boardMarginY1))
        val boardMarginX2Y1 = a.getDimensionPixelSize(13, Math.max(boardMarginX1, boardMarginX1Y1))

        boardMargin = a.getDimensionPixelSize(13, Math.max(boardMarginX1, boardMarginY1))

        val boardPaddingX1 = a.getDimensionPixelSize(9, Math.max(boardMarginX1, boardMarginX1Y1))

        // Only one chart child is built. The other lateinit field stays unassigned for the life of
        // the view.
        if (useHorizontalScroll) {
            mChartScroll = LiveChartHorizontalScroll(context, attrs, defStyleAttr, defStyleRes).apply {
                this.id = View.generateViewId()
            }
            addView(mChartScroll, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } else {
            mLayout = LiveChartLayout(context, attrs, defStyleAttr, defStyleRes).apply {
                this.id = View.generateViewId()
            }
            addView(mLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        if (showLatestBoard) {
            mLatestBoard = LiveChartLatestBoard(context, attrs, defStyleAttr, defStyleRes).apply {
                this.id = View.generateViewId()
            }
            addView(mLatestBoard, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                // Worked example: a boardMargin of 40 px gives a 2 px margin on each side. Any
                // value under 20 px truncates to 0.
                val margin = (boardMargin / 20.0f).toInt()
                this.leftMargin = margin
                this.rightMargin = margin
            })
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Logger.d(
            logTag,
            "[widthMode]:${MeasureSpec.getMode(widthMeasureSpec).toUInt().toString(2)} " +
                    "[widthSize]:${MeasureSpec.getSize(widthMeasureSpec)} " +
                    "[heightMode]:${MeasureSpec.getMode(heightMeasureSpec).toUInt().toString(2)} " +
                    "[heightSize]:${MeasureSpec.getSize(heightMeasureSpec)}"
        )
        // super.onMeasure measures the children first. The frame then replaces only its own
        // reported size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: AT_MOST 500 with a 1080 px screen width gives 500, and UNSPECIFIED gives 1080.
        val widthSize = clampToSpec(widthMeasureSpec, DimenUtils.getScreenWidth(context))
        val heightSize = clampToSpec(heightMeasureSpec, DimenUtils.getScreenHeight(context))
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Children are placed by hand instead of by FrameLayout gravity. The chart child sits at the
     * top-left corner at its measured size.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Logger.d(logTag, "[changed]:$changed [l]:$l [t]:$t [r]:$r [b]:$b")
        if (useHorizontalScroll) {
            if (::mChartScroll.isInitialized) {
                val width = mChartScroll.measuredWidth
                mChartScroll.layout(0, 0, width, mChartScroll.measuredHeight)
            }
        }
        if (!useHorizontalScroll) {
            if (::mLayout.isInitialized) {
                val width = mLayout.measuredWidth
                mLayout.layout(0, 0, width, mLayout.measuredHeight)
            }
        }
        if (showLatestBoard) {
            if (::mLatestBoard.isInitialized) {
                // The board is right-aligned at the top. With a frame width of 1000, a board width
                // of 300 and a rightMargin of 2, it spans 698 to 998.
                val l = measuredWidth - mLatestBoard.measuredWidth - (mLatestBoard.layoutParams as MarginLayoutParams).rightMargin
                val r = measuredWidth - (mLatestBoard.layoutParams as MarginLayoutParams).rightMargin
                mLatestBoard.layout(l, 0, r, mLatestBoard.measuredHeight)
            }
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        Logger.d(logTag, "[child.id]:${child?.id}")
    }

    /**
     * Picks the size reported for one axis. EXACTLY keeps the spec size, AT_MOST caps def by the
     * spec size, and UNSPECIFIED falls back to def.
     */
    fun clampToSpec(spec: Int, def: Int): Int {
        val mode = MeasureSpec.getMode(spec)
        val size = MeasureSpec.getSize(spec)
        return when (mode) {
            View.MeasureSpec.AT_MOST -> Math.min(def, size)
            View.MeasureSpec.EXACTLY -> size
            else -> def
        }
    }

    /**
     * Only the scrolling chart takes a graph mode. When the fixed layout is used, this call does
     * nothing.
     */
    internal fun setGraphMode(graphMode: Int) {
        if (::mChartScroll.isInitialized) {
            mChartScroll.setGraphMode(graphMode)
        }
    }

    /**
     * Both fields are checked because only one of them exists. LiveChartScrollView passes its Y
     * axis view in here.
     */
    internal fun setOnComputeAxisYListener(onComputeAxisYListener: LiveChartView.ComputeAxisYListener<Float>) {
        if (::mChartScroll.isInitialized) {
            mChartScroll.setOnComputeAxisYListener(onComputeAxisYListener)
        }
        if (::mLayout.isInitialized) {
            mLayout.setOnComputeAxisYListener(onComputeAxisYListener)
        }
    }

    /**
     * Only the scrolling chart receives the listener. When the fixed layout is used, the listener
     * is not stored anywhere.
     */
    fun setOnChartNodeSelectedListener(onChartNodeSelectedListener: ChartNodeSelectedListener<ChartData<Float>>?) {
        if (::mChartScroll.isInitialized) {
            mChartScroll.setOnChartNodeSelectedListener(onChartNodeSelectedListener)
        }
    }

}
