/*
 * Places a Y axis view on the left and the chart container across the rest of a single horizontal
 * row. It also serves as the public entry point for feeding points, axis bounds and labels. Each
 * new point may widen the axis range and is handed to whichever chart child the container built.
 * The point then refreshes the latest-value board with a short pulse and triggers a redraw, in
 * that order. The axis view is registered with the container as its compute-axis-Y listener at
 * construction. The properties at the end forward to the same functions as the setter methods.
 */
package cn.selvalio.rlm.widget.view.livechart

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import callback.ValueCallback as ChartNodeSelectedListener
import chart.ChartData
import cn.selvalio.rlm.R
import log.Logger
import kotlin.math.ceil
import kotlin.math.floor

class LiveChartScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr, 0) {

    private val logTag = LiveChartScrollView::class.java.simpleName

    private lateinit var mScrollContainer: LiveChartScrollContainer
    private lateinit var mAxisViewY: LiveChartAxisViewY

    init {
        // Horizontal orientation is what puts the axis and the chart side by side. Clipping is off
        // so the container's board and chart can draw past their bounds.
        orientation = HORIZONTAL
        setClipChildren(false)
        setClipToPadding(false)

        val a = context.obtainStyledAttributes(attrs, R.styleable.LiveChartScrollView)

        val boardMarginX1 = a.getDimensionPixelSize(8, 0)
        val boardMarginY1 = a.getDimensionPixelSize(10, 0)
        val boardMarginX1Y1 = a.getDimensionPixelSize(14, 0)

        val boardMarginX2 = a.getDimensionPixelSize(11, Math.max(boardMarginX1, boardMarginY1))
        val boardMarginX2Y1 = a.getDimensionPixelSize(13, Math.max(boardMarginX1, boardMarginX1Y1))

        val boardMargin = a.getDimensionPixelSize(12, Math.max(boardMarginX1, boardMarginY1))

        val boardPaddingX1 = a.getDimensionPixelSize(9, Math.max(boardMarginX1, boardMarginX1Y1))

        // The axis is added first so it sits left of the chart. It must also exist before the
        // container is built, because it is passed in as the listener.
        mAxisViewY = LiveChartAxisViewY(context, attrs, defStyleAttr, 0).apply {
            id = View.generateViewId()
        }
        addView(mAxisViewY, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        mScrollContainer = LiveChartScrollContainer(context, attrs, defStyleAttr, 0).apply {
            id = View.generateViewId()
            setOnComputeAxisYListener(mAxisViewY)
        }
        // In a horizontal LinearLayout, MATCH_PARENT width lets the container fill the space left
        // after the wrap-content axis.
        addView(mScrollContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setGraphMode(graphMode: Int) {
        if (!::mScrollContainer.isInitialized) {
            return
        }
        mScrollContainer.setGraphMode(graphMode)
    }

    fun setChartData(nextData: ChartData<Float>) {
        // Widen the Y axis to the next multiple of 10 when a value falls outside it
        nextData.value?.let { value ->
            when {
                // Example: -23 below a minY of 0 becomes floor(-2.3)·10 = -30, and 123 above a
                // maxY of 100 becomes 130. An exact multiple such as 150 is used as it is. Because
                // of the when, at most one bound changes per point.
                value < mAxisViewY.minY -> {
                    mAxisViewY.setMinY(if (value % 10 != 0f) (floor(value / 10f) * 10f) else value)
                }
                value > mAxisViewY.maxY -> {
                    mAxisViewY.setMaxY(if (value % 10 != 0f) (ceil(value / 10f) * 10f) else value)
                }
            }
        }
        // Exactly one of these two branches runs, matching the child the container created. The
        // scrolling chart takes the point through setChartData, while the fixed layout appends it
        // to its chart view.
        if (mScrollContainer.useHorizontalScroll) {
            mScrollContainer.mChartScroll.let { chartScroll ->
                chartScroll.setChartData(nextData)
            }
        }
        if (!mScrollContainer.useHorizontalScroll) {
            mScrollContainer.mLayout.let { chartLayout ->
                chartLayout.chartView.appendData(nextData)
            }
        }
        // The board text shows "--" for a null value. Otherwise it shows the value's string form.
        if (mScrollContainer.showLatestBoard) {
            mScrollContainer.mLatestBoard.let { latestBoard ->
                latestBoard.mTextLatestValue?.let { textLatestValue ->
                    textLatestValue.text = if (nextData.value == null) {
                        "--"
                    } else {
                        "${nextData.value.toString()}"
                    }
                    // The text color is reapplied from the board's textColor on every point.
                    textLatestValue.setTextColor(latestBoard.textColor)
                    // Pulse: both scales dip to 0.75 and return to 1 over 200 ms. They run
                    // together so the text shrinks evenly about its pivot.
                    val scaleX = ObjectAnimator.ofFloat(textLatestValue, "scaleX", 1.0f, 0.75f, 1.0f)
                    val scaleY = ObjectAnimator.ofFloat(textLatestValue, "scaleY", 1.0f, 0.75f, 1.0f)
                    (AnimatorSet()).apply {
                        duration = 200L
                        interpolator = AccelerateDecelerateInterpolator()
                        playTogether(scaleX, scaleY)
                    }.start()
                }
            }
        }
        // The redraw is requested only after the data and the board are updated, so the next frame
        // includes the new point.
        if (mScrollContainer.useHorizontalScroll) {
            mScrollContainer.mChartScroll.let { chartScroll ->
                chartScroll.invalidateChart()
            }
        }
        if (!mScrollContainer.useHorizontalScroll) {
            mScrollContainer.mLayout.let { chartLayout ->
                chartLayout.chartView.invalidate()
            }
        }
    }

    /**
     * The axis view holds minY, maxY and the segment count. These methods only forward to it.
     */
    fun setAxisScaleSegmentCount(axisScaleSeqmentCount: Int) {
        if (!::mAxisViewY.isInitialized) {
            return
        }
        mAxisViewY.setAxisScaleSegmentCount(axisScaleSeqmentCount)
    }

    fun setMinY(minY: Float) {
        if (!::mAxisViewY.isInitialized) {
            return
        }
        mAxisViewY.setMinY(minY)
    }

    fun setMaxY(maxY: Float) {
        if (!::mAxisViewY.isInitialized) {
            return
        }
        mAxisViewY.setMaxY(maxY)
    }

    /**
     * A null or blank string hides its text view with GONE, so it takes no space. A non-blank one
     * shows it again. This only runs when the board was built.
     */
    fun setTitleAndInfo(title: String?, info: String?) {
        if (mScrollContainer.showLatestBoard) {
            mScrollContainer.mLatestBoard.let { latestBoard ->
                run {
                    if (title.isNullOrBlank()) {
                        latestBoard.mTextTitle.text = null
                        latestBoard.mTextTitle.visibility = View.GONE
                    } else {
                        latestBoard.mTextTitle.text = title
                        latestBoard.mTextTitle.visibility = View.VISIBLE
                    }
                }
                run {
                    if (info.isNullOrBlank()) {
                        latestBoard.mTextInfo.text = null
                        latestBoard.mTextInfo.visibility = View.GONE
                    } else {
                        latestBoard.mTextInfo.text = info
                        latestBoard.mTextInfo.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Logs the bounds, then keeps LinearLayout's normal placement.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Logger.d(logTag, "[changed]:$changed [l]:$l [t]:$t [r]:$r [b]:$b")
        super.onLayout(changed, l, t, r, b)
    }

    /**
     * Forwarded to the container, which passes it on only to the scrolling chart.
     */
    fun setOnChartNodeSelectedListener(onChartNodeSelectedListener: ChartNodeSelectedListener<ChartData<Float>>?) {
        if (::mScrollContainer.isInitialized) {
            mScrollContainer.setOnChartNodeSelectedListener(onChartNodeSelectedListener)
        }
    }

    // The members the rlm metric cards use.
    fun addData(nextData: ChartData<Float>) = setChartData(nextData)

    /**
     * The initial values 0 and 100 stay in the backing fields only. Later assignments store the
     * Int and push it to the axis as a Float.
     */
    var minY: Int = 0
        set(value) {
            field = value
            setMinY(value.toFloat())
        }

    var maxY: Int = 100
        set(value) {
            field = value
            setMaxY(value.toFloat())
        }

    var axisScaleSegmentCount: Int = 1
        /**
         * JvmName renames this setter because its default JVM name and signature would clash with
         * setAxisScaleSegmentCount(Int) above.
         */
        @JvmName("changeAxisScaleSegmentCount") set(value) {
            field = value
            setAxisScaleSegmentCount(value)
        }

    /**
     * Alias that passes subtitle as the info line.
     */
    fun setLabels(title: String?, subtitle: String?) = setTitleAndInfo(title, subtitle)

    /**
     * When the board is not shown, the listener is ignored, because mLatestBoard is never assigned
     * in that case.
     */
    fun setOnValueClickListener(listener: LiveChartLatestBoard.OnValueClickListener?) {
        if (mScrollContainer.showLatestBoard) {
            mScrollContainer.mLatestBoard.onValueClickListener = listener
        }
    }

}
