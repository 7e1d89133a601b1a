/*
 * Hosts a single LiveChartView and turns touches on it into node selection events. The constructor
 * reads the shared styled attributes, picks WRAP_CONTENT or MATCH_PARENT width for the chart, and
 * adds it as the only child. Measuring forwards the parent specs to the chart and sizes this group
 * from fixed or screen dimensions. The chart is then placed at the origin. A press asks the chart
 * which node lies under the point, stores the index and data, and reports it through
 * onNodeSelectChangedListener. A release, when wrapContent is off, clears the selection and
 * reports it again with false. touchPoint and the selection are updated only while holding lock.
 */
package cn.selvalio.rlm.widget.view.livechart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import callback.ValueCallback
import app.animation.OnBoundsChangedListener
import chart.ChartData
import cn.selvalio.rlm.R
import log.DimenUtils
import log.Logger

class LiveChartLayout : ViewGroup, OnBoundsChangedListener {
    internal var onSubViewListener: OnBoundsChangedListener? = null
    private val logTag = LiveChartLayout::class.java.simpleName
    private var tipsTextSize = 0f
    private var wrapContent = true
    private var fixedWidth = 0

    internal lateinit var chartView: LiveChartView
        private set
    /**
     * Monitor shared by clearSelection and the touch handler, so storing the touch point, querying
     * the chart and notifying happen as one step.
     */
    private lateinit var lock: Any

    private var touchPoint: Point? = null
    private var selectedIndex: Int? = null
    private var selectedValue: ChartData<Float>? = null

    internal var onNodeSelectChangedListener: ValueCallback<ChartData<Float>>? = null

    /**
     * Kept in the field and forwarded to the chart only once chartView exists.
     */
    internal var visibleWidth = 0
        set(width) {
            field = width
            if (::chartView.isInitialized) {
                chartView.visibleWidth = field
            }
        }

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        tipsTextSize = DimenUtils.spToPx(context, 8f)
        wrapContent = true
        lock = Any()

        clipChildren = false
        clipToPadding = false

        // attribute indices within R.styleable.LiveChartScrollView
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveChartScrollView)
        typedArray.apply {
            wrapContent = getBoolean(20, wrapContent)
            val paddingSize = getDimensionPixelSize(9, 0)
            val paddingLeft = getDimensionPixelSize(11, 0)
            val paddingRight = getDimensionPixelSize(15, 0)

            val horizontalPadding = Math.max(paddingSize, paddingLeft)
            val verticalPadding = Math.max(paddingSize, paddingRight)

            getDimensionPixelSize(12, horizontalPadding)
            val boardHeight = getDimensionPixelSize(
                14,
                Math.max(paddingSize, paddingRight)
            )
            // fixedWidth is the fallback width used in onMeasure when wrapContent is true.
            fixedWidth = getDimensionPixelSize(
                13,
                Math.max(paddingSize, paddingLeft)
            )
            getDimensionPixelSize(10, verticalPadding)

            tipsTextSize = getDimension(
                4,
                DimenUtils.spToPx(context, 8f)
            )

            // With wrapContent false the group is clickable, so the base onTouchEvent consumes the
            // gesture and ACTION_UP reaches the clearing branch.
            isClickable = !wrapContent
            // Built with the same attrs and style arguments as this layout, so it reads the same
            // styled attribute set.
            LiveChartView(context, attrs, defStyleAttr, defStyleRes).apply {
                id = View.generateViewId()
                onSubViewListener = this@LiveChartLayout

                addView(
                    this, ViewGroup.LayoutParams(
                        if (wrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }.also {
                chartView = it
            }
        }
    }

    /**
     * Does nothing if called before chartView has been assigned.
     */
    internal fun setOnComputeAxisYListener(listener: LiveChartView.ComputeAxisYListener<Float>) {
        if (::chartView.isInitialized) {
            chartView.onComputeAxisYListener = listener
        }
    }

    private fun resolveMeasuredSize(measureSpec: Int, defaultSize: Int): Int {
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)
        return when (mode) {
            View.MeasureSpec.EXACTLY -> size
            View.MeasureSpec.AT_MOST -> minOf(defaultSize, size)
            else -> defaultSize
        }
    }

    override fun onBoundsChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Moves the right edge by the width change and keeps left fixed, e.g. right 800, oldw 600,
        // w 700 gives 900.
        right = right - oldw + w
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Logger.e(
            logTag,
            "[changed]:$changed [l]:$l [t]:$t [r]:$r [b]:$b"
        )
        if (::chartView.isInitialized) {
            // Places the chart at the top-left at its measured size; padding and the l/t/r/b
            // arguments are not applied.
            chartView.layout(0, 0, chartView.measuredWidth, chartView.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Logger.e(
            logTag,
            "[widthMode]:${View.MeasureSpec.getMode(widthMeasureSpec)
                .toUInt().toString(2)} " +
                    "[widthSize]:${View.MeasureSpec.getSize(widthMeasureSpec)} " +
                    "[heightMode]:${View.MeasureSpec.getMode(heightMeasureSpec)
                        .toUInt().toString(2)} " +
                    "[heightSize]:${View.MeasureSpec.getSize(heightMeasureSpec)}"
        )

        if (::chartView.isInitialized) {
            measureChild(chartView, widthMeasureSpec, heightMeasureSpec)
        }
        // Width defaults to fixedWidth in wrap mode or the screen width otherwise; height defaults
        // to the screen height.
        setMeasuredDimension(
            resolveMeasuredSize(
                widthMeasureSpec, if (wrapContent) fixedWidth else DimenUtils.screenWidth(context)
            ), resolveMeasuredSize(heightMeasureSpec, DimenUtils.screenHeight(context))
        )
    }

    override fun onDraw(canvas: Canvas?) {
        // nothing to draw here; the chart view draws itself
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Logger.e(logTag, "[w]:$w [h]:$h [oldw]:$oldw [oldh]:$oldh")
        // Skips forwarding while a layout pass is running, so bounds adjustments happen only for
        // size changes made outside layout.
        if (!isInLayout) {
            onSubViewListener?.onBoundsChanged(w, h, oldw, oldh)
        }
    }

    fun clearSelection() {
        synchronized(lock) {
            touchPoint = null
            chartView.clearSelection()
            // Notifies with false using the last stored index and data; selectedIndex itself is
            // left as it was.
            selectedIndex?.run {
                onNodeSelectChangedListener?.onResult(false, this, selectedValue!!)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                Logger.e(logTag, "[ACTION_DOWN]:${event.x} ${event.y}")
                synchronized(lock) {
                    Point(event.x.toInt(), event.y.toInt()).let {
                        touchPoint = it
                        // findNodeIndex returns null when no node is under the point, in which
                        // case the selection is reset to null and no callback fires.
                        chartView.findNodeIndex(it)
                    }.run {
                        selectedIndex = this
                        this?.let {
                            // Looks up the node's data in the chart adapter by the returned index
                            // and keeps it for the later false notification.
                            selectedValue = chartView.adapter.items[it]
                            onNodeSelectChangedListener?.onResult(true, it, selectedValue!!)
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                Logger.e(logTag, "[ACTION_UP]:${event.x} ${event.y}")
                if (!wrapContent) {
                    clearSelection()
                }
            }
        }
        // The return value comes from the base View, so whether later events arrive depends on the
        // clickable flag set in the constructor.
        return super.onTouchEvent(event)
    }


}
