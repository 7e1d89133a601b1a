/*
 * Hosts one LiveChartView and turns touches into node-selection callbacks. The chart is created in
 * init from the same attributes, with this layout registered as its SubViewListener. It is
 * measured with this layout's specs and placed at the origin at its measured size. On ACTION_DOWN
 * the touch point is matched to a data index through chartView.findPointIndex, and the listener is
 * told the node is selected. In non-wrap mode, ACTION_UP clears the marker and reports
 * deselection. touchPoint, selectedIndex and selectedItem are shared between these paths and are
 * changed under lock.
 */
package cn.selvalio.ularm.widget.view.livechart

import callback.SubViewListener

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import listener.ChartNodeSelectedListener

import model.ChartData

import cn.selvalio.ularm.R.styleable

import util.DimenUtils
import util.Logger

internal class LiveChartLayout @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewGroup(
    ctx,
    attrs,
    defStyleAttr,
    defStyleRes
), SubViewListener {
    /**
     * Receives this layout's own size changes, which onSizeChanged forwards outside layout passes.
     */
    internal var onSubViewListener: SubViewListener? = null
    private val paddingLeft = DimenUtils.dpToPx(ctx, 8f)
    internal lateinit var chartView: LiveChartView
    internal var touchPoint: Point? = null
    internal var onNodeSelectChangedListener: ChartNodeSelectedListener<ChartData<Float>>? = null
    /**
     * Each ACTION_DOWN overwrites this with the hit index, which is null when no point is found.
     * clearSelection does not reset it.
     */
    var selectedIndex: Int? = null
    var selectedItem: ChartData<Float>? = null
    val TAG: String = LiveChartLayout::class.java.simpleName
    var wrapContent = true
    var fixedSize: Int = 0
    /**
     * This is the monitor for touchPoint and the selection fields.
     */
    var lock = Any()
    /**
     * The setter pushes the value to the chart once chartView has been assigned at the end of
     * init. Before that, only the field is stored.
     */
    internal var visibleWidth: Int = 0
        set(value) {
            field = value
            if (this::chartView.isInitialized) {
                chartView.visibleWidth = field
            }
        }

    init {
        clipChildren = false
        clipToPadding = false

        val array = context.obtainStyledAttributes(attrs, styleable.LiveChartScrollView)
        // This reads index 19, the same index LiveChartLatestBoard uses for showBoard.
        wrapContent = array.getBoolean(19, wrapContent)

        val padding = array.getDimensionPixelSize(8, 0)
        val paddingHorizontal = array.getDimensionPixelSize(10, 0)
        val paddingVertical = array.getDimensionPixelSize(14, 0)

        array.getDimensionPixelSize(11, Math.max(padding, paddingHorizontal))
        array.getDimensionPixelSize(13, Math.max(padding, paddingVertical))
        // fixedSize becomes the default width in wrap-content mode.
        fixedSize = array.getDimensionPixelSize(12, Math.max(padding, paddingHorizontal))
        array.getDimensionPixelSize(9, Math.max(padding, paddingVertical))

        val titleTextSize = array.getDimension(3, DimenUtils.dpToPx(context, 8f))

        // Only a clickable view makes View.onTouchEvent return true on ACTION_DOWN, and without
        // that the rest of the gesture, including ACTION_UP, is not delivered here.
        this.isClickable = !wrapContent

        // The chart wraps its width in wrap mode and fills it otherwise. Its height always fills
        // the parent.
        this.addView(
            LiveChartView(context, attrs, defStyleAttr, defStyleRes).also {
                it.id = View.generateViewId()
                it.onSubViewListener = this
            },
            ViewGroup.LayoutParams(
                if (wrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // The chart is the only child, so index 0 is the view that was just added.
        chartView = this.getChildAt(0) as LiveChartView
    }

    override fun onSubViewSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // This moves the right edge by the width change. For example, oldw 500, w 800 and right
        // 600 give right 900.
        this.right = w - oldw + this.right
    }

    /**
     * This duplicates LiveChartLatestBoard.resolveSize. For example, EXACTLY 720 always gives 720,
     * whatever the default.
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

    /**
     * Under the lock, this drops the touch point and the chart's marker, then reports deselection
     * with the last selected index and item when an index is set.
     */
    private fun clearSelection() {
        synchronized(lock) {
            touchPoint = null
            chartView.clearTouchPoint()

            if (selectedIndex != null) {
                onNodeSelectChangedListener?.onNodeSelectChanged(false, selectedIndex!!, selectedItem!!)
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Logger.AppLogger.d(
            TAG,
            "[changed]:${changed} [l]:${l} [t]:${t} [r]:${r} [b]:${b}"
        )
        if (this::chartView.isInitialized) {
            // The chart is placed at (0, 0) with its measured size, and this layout's padding is
            // not applied.
            chartView.layout(0, 0, chartView.measuredWidth, chartView.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Logger.AppLogger.d(
            TAG,
            "[widthMode]:" + MeasureSpec.getMode(widthMeasureSpec)
                .toUInt()
                .toString(2) + " [widthSize]:" + MeasureSpec.getSize(
                widthMeasureSpec
            ) + " [heightMode]:" + MeasureSpec.getMode(heightMeasureSpec)
                .toUInt()
                .toString(2) + " [heightSize]:" + MeasureSpec.getSize(
                heightMeasureSpec
            )
        )
        // measureChild subtracts this layout's padding from the given specs before measuring the
        // chart.
        if (this::chartView.isInitialized) this::chartView.isInitialized.run {
            measureChild(
                chartView,
                widthMeasureSpec,
                heightMeasureSpec
            )
        }

        // For example, in wrap mode fixedSize 600 under AT_MOST 1080 gives 600, while the screen
        // height is the default for the height.
        val maxWidth = if (wrapContent) fixedSize else DimenUtils.getScreenWidth(context)
        setMeasuredDimension(
            resolveSize(widthMeasureSpec, maxWidth),
            resolveSize(heightMeasureSpec, DimenUtils.getScreenHeight(context))
        )
    }

    override fun onDraw(canvas: Canvas) {
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Logger.AppLogger.d(
            TAG,
            "[w]:${w} [h]:${h} [oldw]:${oldw} [oldh]:${oldh}"
        )

        // The change is forwarded only when it happens outside a layout pass.
        if (!isInLayout) onSubViewListener?.onSubViewSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                Logger.AppLogger.d(
                    TAG,
                    "[ACTION_UP]:${event.x} ${event.y}"
                )

                // Only non-wrap layouts clear the selection when the finger lifts.
                if (!wrapContent) {
                    clearSelection()
                }
            }

            MotionEvent.ACTION_DOWN -> {
                Logger.AppLogger.d(
                    TAG,
                    "[ACTION_DOWN]:${event.x} ${event.y}"
                )

                // The point, the index lookup and the item lookup happen together under the lock
                // so that clearSelection sees a consistent set.
                synchronized(lock) {
                    touchPoint = Point(event.x.toInt(), event.y.toInt())

                    selectedIndex = chartView.findPointIndex(touchPoint!!)
                    if (selectedIndex != null) {
                        // The chart's index is used directly as a position in adapter.dataList.
                        selectedItem = chartView.adapter.dataList[selectedIndex!!]

                        onNodeSelectChangedListener?.onNodeSelectChanged(true, selectedIndex!!, selectedItem!!)
                    }
                }
            }
        }

        // Whether later events of the gesture arrive depends on the clickable flag set in init.
        return super.onTouchEvent(event)
    }

    /**
     * This hands the listener to the hosted chart, and it is ignored if chartView has not been
     * assigned yet.
     */
    internal fun setOnComputeAxisYListener(listener: LiveChartView.OnComputeAxisYListener<Float>) {
        if (this::chartView.isInitialized) {
            chartView.onComputeAxisYListener = listener
        }
    }
}
