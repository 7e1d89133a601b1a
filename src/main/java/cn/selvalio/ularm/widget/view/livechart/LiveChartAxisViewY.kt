/*
 * Draws a vertical Y axis (background, spine, 8px tick marks and right-aligned numeric labels) and
 * converts data values to pixel rows for a chart through the OnComputeAxisYListener contract. The
 * constructor reads colors, sizes, the value range and paddings from the LiveChartScrollView
 * attributes. updateScale rebuilds the tick values whenever the segment count, maxY or minY
 * changes. onLayout fixes the origin and axisHeight, which valueToY, getAxisRange and onDraw all
 * read, so their rows are only meaningful after layout. The tick list is locked while updateScale
 * rebuilds it and while onDraw walks it.
 */
package cn.selvalio.ularm.widget.view.livechart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import cn.selvalio.ularm.R
import java.math.RoundingMode
import java.text.DecimalFormat
import utils.DimenUtils
import utils.Logger

/**
 * description:
 * 自定义绘图
 */
class LiveChartAxisViewY : View, LiveChartView.OnComputeAxisYListener<Number> {

    private val tag = LiveChartAxisViewY::class.java.simpleName
    /**
     * Strokes the spine and tick marks; its color and width come from lcsvYLineColor and
     * lcsvYLineWidth.
     */
    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.style = Paint.Style.STROKE }
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.strokeWidth = 1f
    }
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.textAlign = Paint.Align.RIGHT
    }
    /**
     * Label color used when lcsvYLabelColor is not set.
     */
    private var defaultTextColor = Color.WHITE
    private var backgroundColor = Color.TRANSPARENT
    private var lineColor = Color.TRANSPARENT
    private var textColor = Color.TRANSPARENT
    private var lineWidth = 1f
    private var textSize = DimenUtils.dp2px(context, 8f)
    /**
     * maxY and minY bound the axis; valueToY and updateScale divide by (maxY - minY), so the two
     * must differ.
     */
    private var maxY = 100f
    /**
     * Tick values in ascending order from minY to maxY; onDraw places the first at the origin and
     * each next one higher up.
     */
    private val scaleValues = ArrayList<Float>()

    /**
     * Number of intervals between ticks; updateScale clamps it to between 1 and the whole-number
     * span of the range, and the clamped value is stored back.
     */
    @Suppress("JoinDeclarationAndAssignment")
    private var segmentCount: Int

    /**
     * Fraction of axisHeight covered by one interval, which is 1 / segmentCount after updateScale.
     */
    @Suppress("JoinDeclarationAndAssignment")
    private var stepRatio: Float
    /**
     * Axis bottom as x, y, set in onLayout; x is the view's right edge.
     */
    private val originPoint: IntArray = IntArray(2) { 0 }
    private var chartPaddingLeft: Int = 0
    private var chartPaddingTop: Int = 0
    private var chartPaddingRight: Int = 0
    private var chartPaddingBottom: Int = 0
    private var minY: Float = 0f
    /**
     * Pixel length of the axis from the origin upward, set in onLayout.
     */
    var axisHeight: Float = 0f


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        // Raises the view's z so it draws above siblings with lower elevation.
        this.elevation = 100f
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveChartScrollView)
        backgroundColor = typedArray.getColor(R.styleable.LiveChartScrollView_lcsvBackgroundColor, Color.TRANSPARENT)
        backgroundPaint.color = backgroundColor
        lineColor = typedArray.getColor(R.styleable.LiveChartScrollView_lcsvYLineColor, Color.TRANSPARENT)
        lineWidth = typedArray.getDimension(R.styleable.LiveChartScrollView_lcsvYLineWidth, 1f)
        linePaint.color = lineColor
        linePaint.strokeWidth = lineWidth
        textColor = typedArray.getColor(R.styleable.LiveChartScrollView_lcsvYLabelColor, defaultTextColor)
        textPaint.color = textColor
        textSize = typedArray.getDimension(R.styleable.LiveChartScrollView_lcsvYLabelTextSize, DimenUtils.dp2px(context, 8f))
        textPaint.textSize = textSize
        maxY = typedArray.getFloat(R.styleable.LiveChartScrollView_lcsvMaxY, maxY)
        minY = typedArray.getFloat(R.styleable.LiveChartScrollView_lcsvMinY, minY)
        // Starting at one segment, the first updateScale yields only the minY and maxY ticks.
        segmentCount = 1
        stepRatio = 1f
        updateScale()
        // Left and right padding fall back to the larger of paddingStart and paddingEnd; top and
        // bottom fall back to the larger of paddingStart and lcsvChartTopPadding.
        val paddingStart = typedArray.getDimensionPixelSize(R.styleable.LiveChartScrollView_android_paddingStart, 0)
        val paddingEnd = typedArray.getDimensionPixelSize(R.styleable.LiveChartScrollView_android_paddingEnd, 0)
        val chartTopPadding = typedArray.getDimensionPixelSize(R.styleable.LiveChartScrollView_lcsvChartTopPadding, 0)
        chartPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.LiveChartScrollView_android_paddingLeft, paddingStart.coerceAtLeast(paddingEnd))
        chartPaddingRight = typedArray.getDimensionPixelSize(R.styleable.LiveChartScrollView_android_paddingRight, paddingStart.coerceAtLeast(paddingEnd))
        chartPaddingTop = typedArray.getDimensionPixelSize(
            R.styleable.LiveChartScrollView_android_paddingTop, paddingStart.coerceAtLeast(chartTopPadding)
        )
        chartPaddingBottom = typedArray.getDimensionPixelSize(
            R.styleable.LiveChartScrollView_lcsvChartBottomPadding, paddingStart.coerceAtLeast(chartTopPadding)
        )
    }

    override fun valueToY(value: Number): Float {
        // Maps a data value to a pixel row with minY at the origin and maxY at the top.
        // With axisHeight 200, origin 300, minY 0 and maxY 100, the value 50 maps to row
        // 200.
        return originPoint[1] - ((value.toFloat() - minY) / (maxY - minY)) * axisHeight
    }

    /**
     * Returns the axis as [top row, bottom row]; with origin y 300 and axisHeight 200.7 the result
     * is [100, 300], because the height is truncated toward zero.
     */
    override fun getAxisRange(): IntArray {
        return intArrayOf(originPoint[1] - axisHeight.toInt(), originPoint[1])
    }

    /**
     * With minY 0, maxY 100 and 4 segments, segmentDistance is 25 and stepRatio 0.25, giving ticks
     * 0, 25, 50, 75, 100.
     */
    fun updateScale() {
        synchronized(scaleValues) {
            // A span of 2.5 turns a requested count of 4 into 2, and a span below 1 gives a single
            // segment.
            segmentCount = segmentCount.coerceAtMost((maxY - minY).toInt()).coerceAtLeast(1)
            scaleValues.clear()
            scaleValues.add(minY)
            scaleValues.add(maxY)
            val segmentDistance = (maxY - minY) / segmentCount
            stepRatio = segmentDistance / (maxY - minY)
            // 起止刻度已加入，只补中间刻度
            for (i in 1 until segmentCount) {
                scaleValues.add(minY + (segmentDistance * i))
            }
            // Sorting is needed because maxY was added before the intermediate ticks.
            scaleValues.sort()
        }
    }

    /**
     * AT_MOST takes the smaller of the default and the limit, EXACTLY takes the given size, and
     * any other mode keeps the default.
     */
    fun resolveSize(spec: Int, defSize: Int): Int {
        return when (MeasureSpec.getMode(spec)) {
            MeasureSpec.AT_MOST -> defSize.coerceAtMost(MeasureSpec.getSize(spec))
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(spec)
            else -> defSize
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        Logger.d(
            tag,
            "[originPoint]:" + originPoint.contentToString()
            + " [left]:" + left
            + " [right]:" + right
            + " [bottom]:" + bottom
            + " [chartPaddingTop]:" + chartPaddingTop
            + " [mPaintAxis]:" + linePaint.strokeWidth
        )
        canvas.drawRect(Rect(left, top, right, bottom), backgroundPaint)
        synchronized(scaleValues) {
            if (scaleValues.isNotEmpty()) {
                // Right edge of the labels: 12px left of the spine, with text right-aligned and
                // its baseline on each tick's row.
                val originX = originPoint[0] - (linePaint.strokeWidth / 2) - 12
                var originY = originPoint[1].toFloat()
                val path = Path()
                // The path starts half a stroke left of the origin x, so the full line width lands
                // left of that x.
                path.moveTo(originPoint[0] - (linePaint.strokeWidth / 2), originY)
                // One optional decimal, rounded half up: 25.0 prints as "25" and 33.333 prints as
                // "33.3".
                val format = DecimalFormat("0.#")
                format.roundingMode = RoundingMode.HALF_UP
                val iterator = scaleValues.iterator()
                // For each tick the loop draws an 8px tick leftward, draws the label, returns to
                // the spine, and, if another tick follows, draws the spine up by axisHeight *
                // stepRatio. Rows come from this fixed step, not from the values themselves. With
                // axisHeight 200 and 4 segments, ticks sit 50px apart. The isNotEmpty check
                // guarantees the first next() call has an element.
                while (true) {
                    val value = iterator.next()
                    path.rLineTo(-8f, 0f)
                    canvas.drawText(format.format(value), originX.toFloat(), originY, textPaint)
                    path.rMoveTo(8f, 0f)
                    if (iterator.hasNext()) {
                        val y = axisHeight * stepRatio
                        path.rLineTo(0f, -y)
                        originY -= y
                    }
                    if (!iterator.hasNext()) {
                        break
                    }
                }
                // close() adds a line from the top of the spine back to the starting point.
                path.close()
                canvas.drawPath(path, linePaint)
            }
        }
    }

    /**
     * The passed bounds are only logged; the view's own bounds are used instead.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        Logger.d(tag, "[changed]:$changed [l]:$left [t]:$top [r]:$right [b]:$bottom")
        super.onLayout(changed, this.left, this.top, this.right, this.bottom)
        originPoint[0] = this.right
        // Leaves chartPaddingBottom plus one text size below the lowest tick: with bottom 400,
        // padding 20 and text size 20, origin y is 360.
        originPoint[1] = this.bottom - chartPaddingBottom - textSize.toInt()
        // A further text size is reserved at the top for the highest label; with chartPaddingTop
        // 10 the example above gives axisHeight 330.
        axisHeight = originPoint[1] - chartPaddingTop - textPaint.textSize
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Logger.d(tag, "[chartPaddingLeft]:$chartPaddingLeft [sizeAxisText]:$textSize")
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The widest label is estimated by comparing the lengths of the Float strings, such as
        // "100.0" against "-5.0".
        val maxText = if (maxY.toString().length > minY.toString().length) {
            maxY.toString()
        } else {
            minY.toString()
        }
        val bounds = Rect()
        textPaint.getTextBounds(maxText, 0, maxText.length, bounds)
        // Width is the left padding plus that text width, the line width and 10px. Height defaults
        // to the screen height unless the spec is EXACTLY or has a smaller AT_MOST limit.
        val width = resolveSize(widthMeasureSpec, chartPaddingLeft + bounds.width() + lineWidth.toInt() + 10)
        setMeasuredDimension(width, resolveSize(heightMeasureSpec, DimenUtils.getScreenHeight(context)))
    }

    /**
     * The count may be clamped by updateScale and is stored clamped, so a later wider range does
     * not restore the requested value.
     */
    fun setAxisScaleSegmentCount(value: Int) {
        segmentCount = value
        updateScale()
        invalidate()
    }

    /**
     * Changing the range also changes valueToY results at once, before any redraw.
     */
    fun setMaxY(max: Float) {
        maxY = max
        updateScale()
        invalidate()
    }

    fun setMinY(min: Float) {
        minY = min
        updateScale()
        invalidate()
    }
}
