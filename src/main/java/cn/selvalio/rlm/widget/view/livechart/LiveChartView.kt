/*
 * Draws a time series of float samples as either a smoothed line with nodes or as bars, with one
 * sample per column of columnWidth pixels and a time label under the axis. appendData gives each
 * sample its column rect and then either widens the view (scrollable) or redraws it in place.
 * onDraw asks the adapter for the samples that fall inside canvasRect and passes them to
 * drawChart. Vertical positions come from an OnComputeAxisYListener, which must be set before
 * layout and drawing: onLayout reads its axis range and drawChart maps every value through it. A
 * scrolling container moves canvasRect through updateCanvasRect, while findPointIndex and
 * clearTouchPoint set or clear a touch point that drawChart uses to highlight one column.
 */
package cn.selvalio.rlm.widget.view.livechart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import app.animation.OnBoundsChangedListener as SubViewListener
import chart.ChartData
import cn.selvalio.rlm.R
import log.TimeUtil as DateUtils
import log.DimenUtils
import log.Logger
import java.util.ConcurrentModificationException
import java.util.Date

class LiveChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val tag = LiveChartView::class.java.simpleName

    private val canvasPadding = Rect()
    /**
     * Guards lastDataRange, so findPointIndex hit-tests against the same range that onDraw last
     * drew.
     */
    private val dataLock = Any()
    /**
     * Guards touchPoint, which findPointIndex and clearTouchPoint write and drawChart reads.
     */
    private val touchLock = Any()

    private var paddingTop = 0
    private var paddingRight = 0
    private var paddingBottom = 0

    /**
     * Range of samples from the most recent onDraw; it stays null until the adapter first returns
     * a range, and findPointIndex returns null while it is null.
     */
    private var lastDataRange: ChartAdapter.DataRange<Float>? = null

    /**
     * Copy of fillPaint recoloured with simulateNodeColor; bar mode sets its alpha together with
     * fillPaint's.
     */
    private lateinit var mPaintSimulateNode: Paint

    /**
     * Receives the new and old size from onSizeChanged, but only when the change happens outside a
     * layout pass.
     */
    internal var onSubViewListener: SubViewListener? = null

    private val linePaint: Paint
    private val fillPaint: Paint
    private val strokePaint: Paint
    private val textPaint: Paint

    /**
     * Top of the vertical axis range, taken from computeListener in onLayout; it becomes the top
     * of every column rect appended afterwards.
     */
    private var graphTop = 0
    /**
     * MODE_LINE or MODE_BAR; any other value draws only the ticks and time labels, because
     * drawChart's when has no other branch.
     */
    private var graphMode = MODE_LINE
    private var primaryColor = 0xFFFFFF
    private var primaryDarkColor = 0
    private var accentColor = 0xFFFFFF
    private var lineColor = Color.BLACK
    private var textColor = Color.BLACK
    private var valueTextColor = Color.RED
    private var simulateNodeColor = Color.RED
    /**
     * Pixel width of the axis and tick stroke, from lsv_v_strokeWidth.
     */
    private var strokeWidth = 1

    /**
     * Serves both as the text size of the time labels and as their extra drop below the axis.
     */
    private var labelMargin = DimenUtils.sp2px(getContext(), 8F)
    private var lineStrokeWidth = DimenUtils.dp2px(getContext(), 5F)
    private var nodeRadius = DimenUtils.dp2px(getContext(), 8F)
    /**
     * Horizontal pixels per sample: the width of each column rect in appendData and the spacing
     * between samples in fixed (non-scrollable) mode.
     */
    private var columnWidth = DimenUtils.dp2px(getContext(), 10F).toInt()
    /**
     * X where the next appended column starts; it grows by columnWidth per sample. With
     * columnWidth 30, the third sample spans 60..90 and its centre is at 75.
     */
    private var dataOffset = 0
    /**
     * Last point passed to findPointIndex, or null after clearTouchPoint; drawChart highlights the
     * column whose drawn rect contains it.
     */
    private var touchPoint: Point? = null
    /**
     * When true, the view widens by one column per sample and each sample is drawn at its own
     * rect. When false, the width stays fixed and the visible samples are packed from x = 0.
     */
    private var scrollable = true

    /**
     * Visible horizontal window in this view's coordinates, set by onLayout, onSizeChanged and
     * updateCanvasRect; onDraw draws nothing until it has been assigned.
     */
    private lateinit var canvasRect: Rect
    private lateinit var computeListener: OnComputeAxisYListener<Float>
    /**
     * bounds[1] is the y of the horizontal axis, i.e. the bottom of the axis range. It is the
     * bottom of every column rect and the line where ticks and the arrow are drawn.
     */
    private val bounds = IntArray(2)

    /**
     * Paints the vertical dashed guide from each line-mode node down to the axis, with 8 px dashes
     * and 24 px gaps.
     */
    private val dashPaint: Paint

    /**
     * Width of the visible container; onSizeChanged resets canvasRect only when this view is no
     * wider than it.
     */
    internal var visibleWidth = 0
    /**
     * Holds every appended sample and picks the visible range; init replaces it with an empty
     * adapter built with the resolved columnWidth.
     */
    internal lateinit var adapter: ChartAdapter<Float>

    companion object {
        const val MODE_LINE = 1
        const val MODE_BAR = 2
    }

    init {
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
        }
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
        }
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
        }
        dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            val dashWidth = 8F
            val dashVoid = 24F
            pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashVoid), 0F)
        }
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 2F
            color = Color.RED
        }

        // Theme colours are read first because they are the fallbacks for the attribute colours
        // below: text falls back to primary, the axis to primaryDark and values to accent.
        getContext().obtainStyledAttributes(
            intArrayOf(
                android.R.attr.colorPrimary,
                android.R.attr.colorPrimaryDark,
                android.R.attr.colorAccent
            )
        )
            .apply {
                // Each index matches the position of its attribute in the array passed above.
                for (i in 0..2) {
                    when (i) {
                        0 -> primaryColor = getColor(i, 0xFFFFFF)
                        1 -> primaryDarkColor = getColor(i, Color.TRANSPARENT)
                        2 -> accentColor = getColor(i, 0xFFFFFF)
                    }
                }
            }

        getContext().obtainStyledAttributes(
            attrs,
            R.styleable.LiveChartScrollView
        ).apply {
            scrollable = getBoolean(R.styleable.LiveChartScrollView_lsv_v_scrollable, scrollable)
            graphMode = getInt(R.styleable.LiveChartScrollView_lsv_v_graphMode, MODE_LINE)
            lineColor = getColor(R.styleable.LiveChartScrollView_lsv_v_lineColor, primaryDarkColor)
            strokeWidth = getDimensionPixelSize(
                R.styleable.LiveChartScrollView_lsv_v_strokeWidth,
                strokeWidth
            )
            strokePaint.color = lineColor
            strokePaint.strokeWidth = strokeWidth.toFloat()

            textColor = getColor(R.styleable.LiveChartScrollView_lsv_v_textColor, primaryColor)
            textPaint.color = textColor
            valueTextColor =
                getColor(R.styleable.LiveChartScrollView_lsv_v_valueTextColor, accentColor)
            simulateNodeColor =
                getColor(R.styleable.LiveChartScrollView_lsv_v_simulateNodeColor, simulateNodeColor)
            // The curve, nodes, bars and highlighted value text all share valueTextColor through
            // these two paints.
            linePaint.color = valueTextColor
            fillPaint.color = valueTextColor
            // Copies fillPaint after its colour is set, then overrides only the colour.
            mPaintSimulateNode = Paint(fillPaint).apply {
                color = simulateNodeColor
            }

            labelMargin = getDimension(
                R.styleable.LiveChartScrollView_lsv_v_labelMargin,
                DimenUtils.sp2px(getContext(), 8F)
            )
            // Label text size is tied to labelMargin, so a larger margin also gives larger labels.
            textPaint.textSize = labelMargin
            lineStrokeWidth =
                getDimension(R.styleable.LiveChartScrollView_lsv_v_lineWidth, DimenUtils.dp2px(getContext(), 5F))
            linePaint.strokeWidth = lineStrokeWidth
            columnWidth = getDimensionPixelSize(
                R.styleable.LiveChartScrollView_lsv_v_columnWidth, DimenUtils.dp2px(
                    getContext(),
                    10f
                ).toInt()
            )
            // Caps nodeRadius at columnWidth. Bars are nodeRadius wide, so a bar never exceeds its
            // column; for example, a 16 dp radius in a 10 dp column becomes 10 dp.
            nodeRadius = minOf(
                columnWidth.toFloat(),
                getDimension(R.styleable.LiveChartScrollView_lsv_v_nodeRadius, DimenUtils.dp2px(
                    getContext(),
                    8F
                )
                ),
                columnWidth.toFloat()
            )

            // A side-specific padding wins; otherwise the larger of the general padding and the
            // horizontal or vertical one applies. For example, padding 4 with paddingVertical 10
            // gives a default top of 10.
            val padding = getDimensionPixelSize(R.styleable.LiveChartScrollView_android_padding, 0)
            val paddingHorizontal =
                getDimensionPixelSize(R.styleable.LiveChartScrollView_android_paddingHorizontal, 0)
            val paddingVertical =
                getDimensionPixelSize(R.styleable.LiveChartScrollView_android_paddingVertical, 0)
            getDimensionPixelSize(
                R.styleable.LiveChartScrollView_android_paddingLeft,
                maxOf(padding, paddingHorizontal)
            )
            paddingTop = getDimensionPixelSize(
                R.styleable.LiveChartScrollView_android_paddingTop,
                maxOf(padding, paddingVertical)
            )
            // Space kept to the right of canvasRect for the axis arrow; in scrollable mode it is
            // also the default measured width.
            paddingRight = getDimensionPixelSize(
                R.styleable.LiveChartScrollView_android_paddingRight,
                maxOf(padding, paddingHorizontal)
            )
            paddingBottom = getDimensionPixelSize(
                R.styleable.LiveChartScrollView_android_paddingBottom,
                maxOf(padding, paddingVertical)
            )
        }

        adapter = ChartAdapter(getContext(), ArrayList(), columnWidth)
    }

    /**
     * Places the sample in the next column, spanning graphTop to the axis y as they stand at call
     * time, so samples appended before onLayout get zero-height rects. Scrollable mode widens the
     * view's frame by one column; fixed mode only asks for a redraw.
     */
    fun appendData(data: ChartData<Float>) {
        data.setRect(Rect(dataOffset, graphTop, dataOffset + columnWidth, bounds[1]))
        dataOffset += columnWidth
        // Locks on the list itself because the adapter reads the same list when picking a range.
        synchronized(adapter.dataList) {
            adapter.dataList.add(data)
        }
        if (scrollable) {
            right += columnWidth
        } else {
            invalidate()
        }
    }

    /**
     * Walks the visible items once. For each it draws a tick and a time label, then a line node or
     * a bar, while building the curve path. Ticks and the curve are stroked after the loop. Here i
     * is the index within the range, not within all data; items past canvasRect.right are not
     * drawn.
     */
    private fun drawChart(
        mode: Int,
        canvas: Canvas,
        canvasRect: Rect,
        dataRange: ChartAdapter.DataRange<Float>,
        scrollable: Boolean
    ) {
        val pathAxis = Path()
        val path = Path()

        Logger.d(tag, "--------------------\n[dataRange]:${dataRange.start} ~ ${dataRange.end - 1}")
        // The range end is exclusive, as the log above shows with end - 1, so size is the number
        // of items.
        val size = dataRange.end - dataRange.start
        var lastPointF: PointF? = null
        for ((i, data) in dataRange.items.withIndex()) {
            // Fixed mode packs items from x = 0: with columnWidth 30, i = 2 is centred at 75
            // whatever its stored rect.
            val centerX =
                if (scrollable) {
                    data.getRect().centerX().toFloat()
                } else {
                    columnWidth * i + columnWidth / 2F
                }
            // Draws a 6 px tick down from the axis, then moves the pen back onto the axis.
            if (centerX < canvasRect.right) {
                pathAxis.moveTo(centerX, bounds[1].toFloat())
                pathAxis.rLineTo(0F, 6F)
                pathAxis.rMoveTo(0F, -6F)

                // The rightmost visible label uses the last-label format; that is either the last
                // item in the range or an item whose next column centre is past the right edge.
                if (i < size - 1) {
                    val nextX =
                        if (scrollable) {
                            dataRange.items[i + 1].getRect().centerX().toFloat()
                        } else {
                            columnWidth * (i + 1) + columnWidth / 2F
                        }
                    val timeLabel =
                        if (nextX > canvasRect.right) {
                            DateUtils.lastLabelFormat().format(Date(data.getTime()))
                        } else {
                            DateUtils.labelFormat().format(Date(data.getTime()))
                        }
                    // Labels are centred on the tick because textPaint is centre-aligned, and sit
                    // 13 px plus labelMargin below the column bottom, which is the axis.
                    canvas.drawText(
                        timeLabel,
                        centerX,
                        data.getRect().bottom + 8F + 5F + labelMargin,
                        textPaint
                    )
                } else {
                    canvas.drawText(
                        DateUtils.lastLabelFormat().format(Date(data.getTime())),
                        centerX,
                        data.getRect().bottom + 8F + 5F + labelMargin,
                        textPaint
                    )
                }
            }

            when (mode) {
                MODE_LINE -> {
                    // Stays null for a sample with no value; lastPointF then becomes null, so the
                    // curve breaks and restarts with moveTo at the next valued sample.
                    var pointF: PointF? = null
                    data.getValue()?.let { value ->
                        val valueY = computeListener.mapValueToY(value)

                        // the hit area of the drawn column
                        val clipRect = drawnRect(data, i)

                        val x =
                            if (scrollable) {
                                data.getRect().centerX().toFloat()
                            } else {
                                columnWidth * i + columnWidth / 2F
                            }
                        pointF = PointF(x, valueY)
                        // Only nodes up to the right edge are drawn, each with a dashed guide from
                        // the value down to the axis.
                        if (x <= canvasRect.right) {
                            canvas.drawLine(x, valueY, x, data.getRect().bottom.toFloat(), dashPaint)

                            // Restores full opacity because bar mode may have left fillPaint
                            // translucent.
                            fillPaint.alpha = 0xFF

                            // The node under the touch point gets the full radius and its value
                            // printed 1.5 times larger above it; other nodes get half the radius.
                            synchronized(touchLock) {
                                touchPoint?.apply {
                                    if (clipRect.contains(this.x, y)) {
                                        canvas.drawCircle(x, valueY, nodeRadius, fillPaint)

                                        val simulateData = "${data.getValue() ?: "--"}"
                                        val simulateBounds = Paint(textPaint).apply {
                                            textSize *= 1.5F
                                            color = valueTextColor
                                        }

                                        canvas.drawText(
                                            simulateData,
                                            x,
                                            valueY - 5F - nodeRadius,
                                            simulateBounds
                                        )
                                    } else {
                                        canvas.drawCircle(x, valueY, nodeRadius / 2, fillPaint)
                                    }
                                } ?: run {
                                    canvas.drawCircle(x, valueY, nodeRadius / 2, fillPaint)
                                }
                            }
                        }
                    }

                    pointF?.apply {
                        // A point joins the path while its column's left edge is before the right
                        // edge, so a partly visible last column still connects.
                        if ((if (scrollable) data.getRect().left else columnWidth * i) < canvasRect.right) {
                            if (lastPointF == null) {
                                path.moveTo(x, y)
                            } else {
                                // Equal heights get a straight segment. Otherwise a cubic with
                                // horizontal tangents is used, its control points 30% of the gap
                                // in from each end. For example, (75,100) to (105,40) gives
                                // xOffset 9 and controls (84,100) and (96,40).
                                if (y == lastPointF!!.y) {
                                    path.lineTo(x, y)
                                } else {
                                    val xOffset = (x - lastPointF!!.x) * 0.3F
                                    path.cubicTo(lastPointF!!.x + xOffset, lastPointF!!.y, x - xOffset, y, x, y)
                                }
                            }
                        }
                    }
                    // Updated even for points past the edge, so the chain keeps following the data
                    // order.
                    lastPointF = pointF
                }
                // Each bar is nodeRadius wide, centred on the column, and runs from the value's y
                // down to the axis. The touched bar is opaque and labelled with its value; the
                // others are drawn translucent.
                MODE_BAR -> {
                    data.getValue()?.let { value ->
                        val valueY = computeListener.mapValueToY(value)

                        // the hit area of the drawn column
                        val clipRect = drawnRect(data, i)

                        val x =
                            if (scrollable) {
                                data.getRect().centerX().toFloat()
                            } else {
                                columnWidth * i + columnWidth / 2F
                            }
                        if (x <= canvasRect.right) {
                            synchronized(touchLock) {
                                touchPoint?.apply {
                                    if (clipRect.contains(this.x, y)) {
                                        fillPaint.alpha = 0xFF
                                        mPaintSimulateNode.alpha = 0xFF
                                        canvas.drawRect(
                                            Rect(
                                                (x - nodeRadius / 2).toInt(),
                                                valueY.toInt(),
                                                (x + nodeRadius / 2).toInt(),
                                                data.getRect().bottom
                                            ),
                                            fillPaint
                                        )

                                        val simulateData = "${data.getValue() ?: "--"}"
                                        val simulateBounds = Paint(textPaint).apply {
                                            textSize *= 1.5F
                                            color = valueTextColor
                                        }

                                        canvas.drawText(
                                            simulateData,
                                            x,
                                            valueY - 5F - nodeRadius,
                                            simulateBounds
                                        )
                                    } else {
                                        fillPaint.alpha = 0x66
                                        mPaintSimulateNode.alpha = 0x66
                                        canvas.drawRect(
                                            Rect(
                                                (x - nodeRadius / 2).toInt(),
                                                valueY.toInt(),
                                                (x + nodeRadius / 2).toInt(),
                                                data.getRect().bottom
                                            ),
                                            fillPaint
                                        )
                                    }
                                } ?: run {
                                    fillPaint.alpha = 0x66
                                    mPaintSimulateNode.alpha = 0x66
                                    canvas.drawRect(
                                        Rect(
                                            (x - nodeRadius / 2).toInt(),
                                            valueY.toInt(),
                                            (x + nodeRadius / 2).toInt(),
                                            data.getRect().bottom
                                        ),
                                        fillPaint
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        pathAxis.close()
        // draw axis
        canvas.drawPath(pathAxis, strokePaint)

        // draw line
        val pathMeasure = PathMeasure(path, false)
        val pathDest = Path()

        // first() requires at least one item in the range.
        val firstData = dataRange.items.first()

        Logger.d(
            tag,
            "[pathMeasure]:${pathMeasure.length} [w]:${canvasRect.right - firstData.getRect().exactCenterX()}"
        )
        // The curve is stroked last, so it lies over the nodes drawn in the loop.
        canvas.drawPath(path, linePaint)
    }

    /**
     * Resets canvasRect to the frame minus the right padding, then reads [top, bottom] of the axis
     * from computeListener. That listener must already be set, since the lateinit access otherwise
     * throws.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Logger.d(tag, "[changed]:$changed [l]:$l [t]:$t [r]:$r [b]:$b")
        super.onLayout(changed, left, top, right, bottom)
        canvasRect = Rect(left, top, right - paddingRight, bottom)

        bounds[0] = 0
        val (top, bottom) = computeListener.getAxisRange()
        bounds[1] = bottom
        graphTop = top
    }

    /**
     * In scrollable mode the default width is only paddingRight, so an empty chart reserves just
     * the arrow space and grows through appendData; fixed mode defaults to the screen width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Logger.d(
            tag,
            "[widthMode]:${View.MeasureSpec.getMode(widthMeasureSpec).toUInt().toString(2)} [widthSize]:${View.MeasureSpec.getSize(
                widthMeasureSpec
            )} [heightMode]:${View.MeasureSpec.getMode(heightMeasureSpec).toUInt()
                .toString(2)} [heightSize]:${View.MeasureSpec.getSize(heightMeasureSpec)}"
        )
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val defaultWidth = if (scrollable) paddingRight
        else DimenUtils.getScreenW(context)
        setMeasuredDimension(
            measureDimension(widthMeasureSpec, defaultWidth),
            measureDimension(heightMeasureSpec, DimenUtils.getScreenH(context))
        )
    }

    /**
     * Example: AT_MOST 500 with a default of 1080 gives 500; EXACTLY 300 gives 300; UNSPECIFIED
     * gives the default.
     */
    private fun measureDimension(measureSpec: Int, defaultSize: Int): Int {
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)

        var result = defaultSize
        when (mode) {
            View.MeasureSpec.UNSPECIFIED -> result = defaultSize
            //match parent can get real size here
            View.MeasureSpec.EXACTLY -> result = size
            //wrap content,the size be the min value of the own value and the parent ofering value size of match_parent
            View.MeasureSpec.AT_MOST -> result = minOf(defaultSize, size)
        }
        return result
    }

    /**
     * Stores the touch point and invalidates so the highlight is redrawn, then hit-tests the last
     * drawn range. It returns the absolute index start + i, or null when nothing is hit. With
     * range start 40, a hit on the third drawn column returns 42.
     */
    fun findPointIndex(point: Point): Int? {
        synchronized(touchLock) {
            touchPoint = point
        }

        synchronized(dataLock) {
            if (lastDataRange != null) {
                try {
                    // Iterates a copy of the items; a ConcurrentModificationException during the
                    // copy is logged and the method returns null.
                    val dataList = ArrayList<ChartData<Float>>()
                    dataList.addAll(lastDataRange!!.items)

                    invalidate()

                    // Quick rejection: x must lie strictly between the left of the first drawn
                    // column and the right of the last one.
                    if (point.x > drawnRect(dataList.first(), 0).left && point.x < drawnRect(dataList.last(), dataList.size - 1)
                            .right
                    ) {
                        for ((i, data) in dataList.withIndex()) {
                            if (drawnRect(data, i).contains(point.x, point.y)) {
                                return lastDataRange!!.start + i
                            }
                        }
                    }
                } catch (e: ConcurrentModificationException) {
                    Logger.w(tag, "holdPress select compute failed!", e)
                }
            }
            return null
        }
    }

    /**
     * Scrollable mode returns the stored rect. Fixed mode shifts it so its centre sits where
     * drawChart drew it. For example, rect 300..330 with i = 1 and columnWidth 30 shifts by -270
     * to 30..60.
     */
    private fun drawnRect(data: ChartData<Float>, i: Int): Rect {
        val rect = Rect(data.getRect())
        if (!scrollable) {
            rect.offset((columnWidth * i + columnWidth / 2F - rect.centerX()).toInt(), 0)
        }
        return rect
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Logger.d(
            tag,
            "[isInLayout]:$isInLayout [w]:$w [h]:$h [oldw]:$oldw [oldh]:$oldh"
        )
        // Drawable area inside the top, right and bottom paddings, measured from the current
        // frame.
        canvasPadding.set(0, paddingTop, right - paddingRight, bottom - paddingBottom)
        if (!isInLayout) {
            onSubViewListener?.onBoundsChanged(w, h, oldw, oldh)
        }

        // A view wider than the visible container keeps the window last set by updateCanvasRect
        // rather than the whole frame.
        if (this.width > visibleWidth) return

        canvasRect = Rect(left, top, right - paddingRight, bottom)
        Logger.d(
            tag,
            "[width]:$width [visibleWidth]:$visibleWidth [canvasRect]:${canvasRect.flattenToString()}"
        )
    }

    /**
     * The visible window starts at the scroll offset and is the container width minus the right
     * padding over the full height. For example, l = 600, containerWidth 1080 and paddingRight 60
     * give 600..1620.
     */
    fun updateCanvasRect(l: Int, t: Int, oldl: Int, oldt: Int, containerWidth: Int) {
        Logger.d(
            tag,
            "[l]:$l [t]:$t [oldl]:$oldl [oldt]:$oldt [containerWidth]:$containerWidth"
        )
        canvasRect = Rect(l, t, l + containerWidth - paddingRight, t + height)
        invalidate()
    }

    fun clearTouchPoint() {
        synchronized(touchLock) {
            touchPoint = null
            invalidate()
        }
    }

    /**
     * Draws the axis with its arrow first, then the chart for the current window.
     */
    override fun onDraw(canvas: Canvas?) {
        Logger.d(
            tag,
            "[isInLayout]:$isInLayout [isLayoutDirectionResolved]:$isLayoutDirectionResolved [isLayoutRequested]:$isLayoutRequested"
        )
        if (!::canvasRect.isInitialized) return

        canvas?.apply {
            Logger.d(
                tag,
                "[canvasRect]:${canvasRect.flattenToString()} [canvas.width]:$width  [canvas.height]:$height"
            )

            // draw axis arrow
            val pathAxis = Path()
            // The axis ends at the smaller of the view's right edge minus a third of paddingRight
            // and the window's right edge plus two thirds of it. For example, right 2000, window
            // right 1020 and padding 60 give min(1980, 1060) = 1060. Two 15×5 strokes then form
            // the arrowhead.
            pathAxis.run {
                moveTo(canvasRect.left.toFloat(), bounds[1].toFloat())
                lineTo(
                    minOf(
                        right - paddingRight / 3F,
                        canvasRect.right + paddingRight / 3F * 2
                    ), bounds[1].toFloat()
                )
                rLineTo(-15F, -5F)
                rMoveTo(15F, 5F)
                rLineTo(-15F, 5F)
                close()
                canvas.drawPath(pathAxis, strokePaint)
            }

            // The range is chosen and drawn under dataLock so findPointIndex sees exactly what was
            // drawn; a null range leaves only the axis on screen.
            synchronized(dataLock) {
                val dataRange = if (scrollable) {
                    adapter.getScrollingRange(canvasRect)
                } else {
                    adapter.getFixedRange(canvasRect)
                }
                dataRange?.let {
                    lastDataRange = it
                    drawChart(graphMode, canvas, canvasRect, it, scrollable)
                }
            }
        }
    }

    internal fun setGraphMode(mode: Int) {
        graphMode = mode
        invalidate()
    }

    internal fun setOnComputeAxisYListener(listener: OnComputeAxisYListener<Float>) {
        computeListener = listener
    }

    /**
     * mapValueToY turns a sample value into a pixel y. getAxisRange returns the axis [top, bottom]
     * in pixels and is read in onLayout.
     */
    interface OnComputeAxisYListener<T> {
        fun mapValueToY(value: T): Float
        fun getAxisRange(): IntArray
    }

    // The names the rlm chart views use for the members above.
    interface ComputeAxisYListener<in T> {
        fun toPixelY(y: T): Float
        fun getAxisLine(): IntArray
    }

    /**
     * Wraps the listener into an OnComputeAxisYListener; setting null leaves the previously
     * installed computeListener in place.
     */
    internal var onComputeAxisYListener: ComputeAxisYListener<Float>? = null
        set(listener) {
            field = listener
            listener?.let {
                setOnComputeAxisYListener(object : OnComputeAxisYListener<Float> {
                    override fun mapValueToY(value: Float) = it.toPixelY(value)
                    override fun getAxisRange() = it.getAxisLine()
                })
            }
        }

    /**
     * These aliases forward unchanged to appendData, findPointIndex, clearTouchPoint and
     * updateCanvasRect.
     */
    fun addData(data: ChartData<Float>) = appendData(data)

    fun findNodeIndex(point: Point) = findPointIndex(point)

    fun clearSelection() = clearTouchPoint()

    fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int, containerWidth: Int) =
        updateCanvasRect(l, t, oldl, oldt, containerWidth)
}
