/*
 * Horizontal scroller that hosts one LiveChartLayout and keeps the chart's right end in view as
 * content grows, except while the user drags. The constructor reads styled attributes, builds the
 * layout from the same attributes and registers itself as the layout's bounds listener. When the
 * layout reports new bounds, onBoundsChanged scrolls to the right edge or stays put according to
 * scrollState. Touch events and the scroll callbacks move scrollState between idle, dragging and
 * scroll-back. Scroll offsets are forwarded to the chart view, and data, graph mode and listeners
 * are passed through to the layout.
 */
package cn.selvalio.rlm.widget.view.livechart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import callback.ValueCallback
import chart.ChartData
import cn.selvalio.rlm.R
import kotlin.math.max
import kotlin.math.min
import app.animation.OnBoundsChangedListener
import log.DimenUtils
import log.Logger

internal class LiveChartHorizontalScroll : HorizontalScrollView, OnBoundsChangedListener {
    private val tag = LiveChartHorizontalScroll::class.java.simpleName!!

    companion object {
        /**
         * Values taken by scrollState; onBoundsChanged acts on each of them.
         */
        const val STATE_SCROLL_BACK = 1
        const val STATE_IDLE = 0
        const val STATE_DRAGGING = 2

        const val FOLLOW_MODE_LATEST = 1
        const val FOLLOW_MODE_FIXED = 2
    }

    private var autoFollow = true
    private var backgroundColor = 0

    /**
     * Pixels of content allowed to the right of the viewport before an idle rightward scroll
     * switches to scroll-back.
     */
    private var edgeThreshold: Int = 0

    var scrollState = STATE_IDLE

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is true, the idle state
     * does not auto-scroll.
     */
    var touching = false

    internal lateinit var mLayout: LiveChartLayout

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {

        // Lets the chart layout draw outside its own bounds.
        clipChildren = false
        // 里面控件自由滑动
        clipToPadding = false

        val ta = context.obtainStyledAttributes(attrs, R.styleable.LiveChartScrollView)
        autoFollow = ta.getBoolean(20, autoFollow)
        this.backgroundColor = ta.getColor(6, Color.TRANSPARENT)
        this.setBackgroundColor(backgroundColor)


        val padding = ta.getDimensionPixelSize(9, 0)
        val paddingHorizontal = ta.getDimensionPixelSize(11, 0)
        val paddingVertical = ta.getDimensionPixelSize(15, 0)

        ta.getDimensionPixelSize(12, max(padding, paddingHorizontal))
        ta.getDimensionPixelSize(14, max(padding, paddingVertical))
        edgeThreshold = ta.getDimensionPixelSize(
            13,
            max(padding, paddingHorizontal)
        )
        ta.getDimensionPixelSize(10, max(padding, paddingVertical))

        // The layout reads the same attributes and styles, and its WRAP_CONTENT width lets it grow
        // wider than the viewport as data arrives.
        val liveChartLayout = LiveChartLayout(context, attrs, defStyleAttr, defStyleRes)
        liveChartLayout.id = View.generateViewId()
        liveChartLayout.onSubViewListener = this
        addView(
            liveChartLayout,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        mLayout = liveChartLayout
    }


    /**
     * Scrolling to mLayout.right - measuredWidth lines the layout's right edge up with the
     * viewport's right edge; a layout right of 2000 and a width of 1080 give scrollX 920. In the
     * dragging state the position is left alone.
     */
    override fun onBoundsChanged(l: Int, t: Int, r: Int, b: Int) {
        synchronized(scrollState) {
            when (scrollState) {
                STATE_DRAGGING -> {
                    // ignore
                }
                STATE_SCROLL_BACK -> {
                    scrollTo(mLayout.right - measuredWidth, 0)
                }
                STATE_IDLE -> {
                    // if is not touching, scroll to right
                    if (!touching) {
                        scrollTo(mLayout.right - measuredWidth, 0)
                    }
                }
            }
        }
    }

    public fun setChartData(data: ChartData<Float>) {
        mLayout.chartView.addData(data)
    }

    /**
     * The else branch covers UNSPECIFIED, which keeps the preferred size.
     */
    private fun measureSize(measureSpec: Int, preferredSize: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            MeasureSpec.AT_MOST -> {
                min(preferredSize, specSize)
            }
            MeasureSpec.EXACTLY -> {
                specSize
            }
            else -> {
                preferredSize
            }
        }
    }

    /**
     * Redraws the chart view only, without a new measure or layout.
     */
    fun refreshChart() {
        mLayout.chartView.invalidate()
    }

    fun invalidateChart() = refreshChart()

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Logger.e(
            tag,
            "[changed]:${changed}" +
                    " [l]:$l" + " [t]:${t}" +
                    " [r]:${r}" + " [b]:${b}"
        )

        super.onLayout(changed, l, t, r, b)

        // 一般情况下 layout  已经初始化了
        if (this::mLayout.isInitialized) {
            mLayout.layout(0, 0, mLayout.measuredWidth, mLayout.measuredHeight)

            val visibleWidth = width
            this.mLayout.visibleWidth = visibleWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Logger.e(
            tag,
            "[widthMode]:${MeasureSpec.getMode(widthMeasureSpec).toUInt().toString(2)}" +
                    " [widthSize]:${MeasureSpec.getSize(widthMeasureSpec)}" +
                    " [heightMode]:${MeasureSpec.getMode(heightMeasureSpec).toUInt().toString(2)}" +
                    " [heightSize]:${MeasureSpec.getSize(heightMeasureSpec)}"
        )

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Screen size is the preferred size, which an AT_MOST spec caps and an UNSPECIFIED spec
        // keeps.
        val width = DimenUtils.getScreenWidth(context)
        val height = DimenUtils.getScreenHeight(context)
        val defaultWidth: Int = width

        val defaultHeight: Int = height

        val measuredWidth = this.measureSize(widthMeasureSpec, defaultWidth)
        val measuredHeight = this.measureSize(heightMeasureSpec, defaultHeight)

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // A clamped scroll with scrollX > 0 means it hit the right end, since clamping at the left
        // end leaves scrollX at 0; the next bounds change then follows the latest data.
        if (clampedX) {
            if (scrollX > 0) {
                synchronized(scrollState) {
                    scrollState = STATE_SCROLL_BACK
                }
            }
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val visibleWidth = width
        // The chart view gets every offset together with the viewport width before the state is
        // updated.
        mLayout.chartView.onScrolled(l, t, oldl, oldt, visibleWidth)

        synchronized(scrollState) {
            // A leftward move always means dragging. Otherwise scroll-back drops to idle, dragging
            // stays as it is, and idle with more than edgeThreshold of content to the right
            // becomes scroll-back; for example, a 3000 px layout, a 1080 px viewport and l 1000
            // leave 920 px on the right.
            if (l - oldl < 0) {
                scrollState = STATE_DRAGGING
            } else if (scrollState == STATE_SCROLL_BACK) {
                scrollState = STATE_IDLE
            } else if (scrollState == STATE_DRAGGING) {
                scrollState = STATE_DRAGGING
            } else if (edgeThreshold < mLayout.width - width - l) {
                scrollState = STATE_SCROLL_BACK
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Logger.e(
            tag,
            "[w]:${w}" + " [h]:${h}" +
                    " [oldw]:${oldw}" + " [oldh]:${oldh}"
        )
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            // ACTION_DOWN forces dragging; lifting the finger does not reset it, so following
            // resumes only after a clamped scroll at the right end.
            MotionEvent.ACTION_DOWN -> {
                Logger.e(tag, "[ACTION_DOWN]:${ev.x} ${ev.y}")
                touching = true
                synchronized(scrollState) {
                    scrollState = STATE_DRAGGING
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                Logger.e(tag, "[ACTION_UP]:${ev.x} ${ev.y}")
                touching = false
                // A finger up or a cancelled gesture ends the touch and clears the selection.
                mLayout.clearSelection()
            }
        }
        // The superclass still receives every event, so normal scrolling and flinging keep
        // working.
        return super.onTouchEvent(ev)
    }


    // 图表的 指示器 的样式
    internal fun setGraphMode(mode: Int) {
        // This and the following pass-throughs do nothing if the layout has not been created yet.
        if (this::mLayout.isInitialized) {
            mLayout.chartView.setGraphMode(mode)
        }
    }

    fun setOnChartNodeSelectedListener(listener: ValueCallback<ChartData<Float>>?) {
        if (this::mLayout.isInitialized) {
            // Passing null is accepted and replaces any earlier listener on the layout.
            mLayout.onNodeSelectChangedListener = listener
        }
    }

    internal fun setOnComputeAxisYListener(listener: LiveChartView.ComputeAxisYListener<Float>) {
        if (this::mLayout.isInitialized) {
            mLayout.setOnComputeAxisYListener(listener)
        }
    }

}
