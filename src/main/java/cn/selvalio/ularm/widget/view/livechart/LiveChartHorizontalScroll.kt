/*
 * Hosts exactly one LiveChartLayout, created in the constructor from the same attributes, and
 * scrolls it horizontally. It keeps the view pinned to the right end as the chart grows, unless
 * the user has scrolled away. Each scroll change is passed to the chart view through
 * updateCanvasRect. A state machine over scrollState, driven by touch events, right-edge
 * over-scroll clamping and scroll direction, decides whether onSubViewChanged jumps to the end.
 * Data, graph mode and listeners are forwarded to the hosted layout.
 */
package cn.selvalio.ularm.widget.view.livechart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import callback.SubViewListener
import cn.selvalio.ularm.R
import listener.ChartNodeSelectedListener
import model.ChartData
import utils.DimenUtils
import utils.Logger

/**
 * description:
 * This LiveChartHorizontalScroll provides some adhesive effect powers.
 * But can only have one child view--LiveChartLayout.
 */
class LiveChartHorizontalScroll : HorizontalScrollView, SubViewListener {
    private val tag = LiveChartHorizontalScroll::class.java.simpleName
    private var scrollEnabled = true
    private var backgroundColor: Int = 0
    private var paddingLeft: Int = 0
    /**
     * Of these padding values, only paddingRight is read later, as the end tolerance in
     * onScrollChanged.
     */
    private var paddingRight: Int = 0
    private var paddingTop: Int = 0
    private var paddingBottom: Int = 0
    /**
     * One of the STATE_ constants; it decides whether chart growth auto-scrolls to the right end.
     */
    private var scrollState = STATE_IDLE
    /**
     * True between an ACTION_DOWN and an ACTION_UP seen by onTouchEvent.
     */
    private var isTouching = false
    /**
     * The only child; the isInitialized checks below cover calls that arrive before the
     * constructor assigns it.
     */
    internal lateinit var mLayout: LiveChartLayout

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        // 允许子view越界绘图
        clipChildren = false
        // 允许在padding区域绘图
        clipToPadding = false
        // 设置属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveChartScrollView)
        scrollEnabled = typedArray.getBoolean(R.styleable.LiveChartScrollView_lcsvScrollEnabled, scrollEnabled)
        backgroundColor = typedArray.getColor(R.styleable.LiveChartScrollView_lcsvBackgroundColor, Color.TRANSPARENT)
        setBackgroundColor(backgroundColor)
        val paddingStart = typedArray.getDimensionPixelSize(R.styleable.LiveChartScrollView_android_paddingStart, 0)
        val paddingEnd = typedArray.getDimensionPixelSize(R.styleable.LiveChartScrollView_android_paddingEnd, 0)
        val chartTopPadding = typedArray.getDimensionPixelSize(R.styleable.LiveChartScrollView_lcsvChartTopPadding, 0)
        paddingLeft = typedArray.getDimensionPixelSize(R.styleable.LiveChartScrollView_android_paddingLeft, paddingStart.coerceAtLeast(paddingEnd))
        paddingRight = typedArray.getDimensionPixelSize(R.styleable.LiveChartScrollView_android_paddingRight, paddingStart.coerceAtLeast(paddingEnd))
        paddingTop = typedArray.getDimensionPixelSize(
            R.styleable.LiveChartScrollView_android_paddingTop, paddingStart.coerceAtLeast(chartTopPadding)
        )
        paddingBottom = typedArray.getDimensionPixelSize(
            R.styleable.LiveChartScrollView_lcsvChartBottomPadding, paddingStart.coerceAtLeast(chartTopPadding)
        )

        // The child gets the same attributes and styles, a generated id, and this view as its size
        // listener. WRAP_CONTENT width lets it grow wider than the viewport.
        val child = LiveChartLayout(context, attrs, defStyleAttr, defStyleRes)
        child.id = View.generateViewId()
        child.setOnSubViewListener(this)
        addView(child, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mLayout = child
    }

    /**
     * 当[LiveChartLayout]的大小发生变化，同步滚动条到最右端
     */
    override fun onSubViewChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        synchronized(scrollState) {
            // Scrolling happens when following the end, or when idle and not touched. scrollTo
            // puts the child's right edge at this view's right edge: a child right of 2000 and a
            // width of 800 give scrollX 1200.
            if ((scrollState == STATE_SCROLL_TO_END) || (scrollState == STATE_IDLE && !isTouching)) {
                scrollTo(mLayout.right - measuredWidth, 0)
            }
        }
    }

    fun setChartData(data: ChartData<Float>) {
        // Appends the data to the hosted chart view.
        mLayout.chartView.appendData(data)
    }

    fun resolveSize(spec: Int, defSize: Int): Int {
        return when (MeasureSpec.getMode(spec)) {
            MeasureSpec.AT_MOST -> defSize.coerceAtMost(MeasureSpec.getSize(spec))
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(spec)
            else -> defSize
        }
    }

    fun invalidateChart() {
        mLayout.chartView.invalidate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Logger.d(tag, "[changed]:$changed [l]:$l [t]:$t [r]:$r [b]:$b")
        // After super, the child is laid out again at 0, 0 with its measured size, ignoring this
        // view's padding, and is given the viewport width.
        super.onLayout(changed, l, t, r, b)
        if (this::mLayout.isInitialized) {
            mLayout.layout(0, 0, mLayout.measuredWidth, mLayout.measuredHeight)
            mLayout.visibleWidth = width
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Logger.d(
            tag,
            "[widthMode]:${MeasureSpec.getMode(widthMeasureSpec).toUInt().toString(2)}" +
                " [widthSize]:${MeasureSpec.getSize(widthMeasureSpec)}" +
                " [heightMode]:${MeasureSpec.getMode(heightMeasureSpec).toUInt().toString(2)}" +
                " [heightSize]:${MeasureSpec.getSize(heightMeasureSpec)}"
        )
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Size defaults to the screen width and height unless the spec is EXACTLY or has a smaller
        // AT_MOST limit.
        val width = resolveSize(widthMeasureSpec, DimenUtils.getScreenWidth(context))
        val height = resolveSize(heightMeasureSpec, DimenUtils.getScreenHeight(context))
        setMeasuredDimension(width, height)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // A clamped x above 0 means the right limit was reached, so following the end resumes.
        if (clampedX) {
            if (scrollX > 0) {
                synchronized(scrollState) {
                    scrollState = STATE_SCROLL_TO_END
                }
            }
        }
    }

    /**
     * Updates the chart's visible area and the scroll state from the scroll direction.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Passes the new and old offsets and the viewport width to the chart view.
        mLayout.chartView.updateCanvasRect(l, t, oldl, oldt, width)
        synchronized(scrollState) {
            // A leftward scroll counts as the user leaving the end, which stops following; only
            // reaching the right limit again in onOverScrolled restores it.
            if (l - oldl < 0) {
                scrollState = STATE_TOUCHING
            } else {
                when (scrollState) {
                    // A rightward or zero change while following the end drops back to IDLE, which
                    // still auto-scrolls while not touched.
                    STATE_SCROLL_TO_END -> scrollState = STATE_IDLE
                    STATE_TOUCHING -> {
                        scrollState = STATE_TOUCHING
                    }
                    STATE_IDLE -> {
                        // If more than paddingRight remains to the right end (layout width 2000,
                        // view width 800 and l 1000 leave 200), the state becomes SCROLL_TO_END.
                        if ((mLayout.width - width - l) > paddingRight) {
                            scrollState = STATE_SCROLL_TO_END
                        }
                    }
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Logger.d(tag, "[w]:$w [h]:$h [oldw]:$oldw [oldh]:$oldh")
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Only DOWN and UP change state, and UP also clears the chart's node selection; every
        // event is still passed to super.
        when (ev?.action) {
            MotionEvent.ACTION_UP -> {
                Logger.d(tag, "[ACTION_UP]:${ev.x} ${ev.y}")
                isTouching = false
                mLayout.clearSelection()
            }
            MotionEvent.ACTION_DOWN -> {
                Logger.d(tag, "[ACTION_DOWN]:${ev.x} ${ev.y}")
                isTouching = true
                synchronized(scrollState) {
                    scrollState = STATE_TOUCHING
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Calls made before mLayout is set are ignored.
     */
    internal fun setGraphMode(@LiveChartView.Companion.GraphMode graphMode: Int) {
        if (this::mLayout.isInitialized) {
            mLayout.chartView.setGraphMode(graphMode)
        }
    }

    fun setOnChartNodeSelectedListener(listener: ChartNodeSelectedListener<ChartData<Float>>?) {
        if (this::mLayout.isInitialized) {
            mLayout.setOnNodeSelectChangedListener(listener)
        }
    }

    internal fun setOnComputeAxisYListener(listener: LiveChartView.OnComputeAxisYListener<Float>) {
        if (this::mLayout.isInitialized) {
            mLayout.setOnComputeAxisYListener(listener)
        }
    }

    /**
     * The STATE_ values are the possible values of scrollState.
     */
    companion object {
        const val STATE_IDLE: Int = 0x00000000
        const val STATE_SCROLL_TO_END: Int = 0x00000001
        const val STATE_TOUCHING: Int = 0x00000002
        const val MODE_NORMAL: Int = 0x00000001
        const val MODE_FILL: Int = 0x00000002
    }

}
