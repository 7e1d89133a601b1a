/*
 * Draws a vertical axis line with tick labels for the range minY to maxY, and maps values to pixel
 * rows through the ComputeAxisYListener interface. The constructor reads styled attributes for
 * colors, stroke, text size, range and padding, then builds the tick list with updateSegments.
 * onLayout fixes the origin at the view's right edge and at the bottom minus padding and one text
 * height, and it also sets the axis height. toPixelY, getAxisLine and onDraw read those values, so
 * they only give useful results after layout. The range and segment setters rebuild the ticks and
 * redraw, and yValues is locked on itself both while it is rebuilt and while it is drawn.
 */
package cn.selvalio.rlm.widget.view.livechart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import cn.selvalio.rlm.R
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.min
import log.DimenUtils
import log.Logger

/**
 * Y 轴坐标轴线及刻度文字
 */
class LiveChartAxisViewY : View,
    LiveChartView.ComputeAxisYListener<Any> {
    private val tag = LiveChartAxisViewY::class.java.simpleName!!
    private lateinit var axisPaint: Paint
    private lateinit var backgroundPaint: Paint
    private lateinit var textPaint: Paint

    var defaultColor = Color.WHITE
    var strokeWidth = 1F
    var axisTextSize = 0F

    /**
     * Pixel length from the origin row up to the maxY tick, set in onLayout; before layout it is
     * 0, so toPixelY returns originPoint[1] for every value.
     */
    var axisHeight: Float = 0F

    var maxY = 100F
        private set
    var minY = 0F
        private set

    /**
     * Tick values in ascending order; minY and maxY are both always present, so for minY < maxY
     * the list holds segmentCount + 1 entries.
     */
    private val yValues: MutableList<Float> = ArrayList()

    var segmentCount = 1
    /**
     * Share of the axis height covered by one segment, which is 1 / segmentCount; onDraw
     * multiplies it by axisHeight to step between ticks.
     */
    var segmentRatio = 1F

    /**
     *  坐标轴原点
     */
    protected val originPoint = IntArray(2) { 0 }

    private var backgroundColor = 0
    var axisColor = 0

    var textColor = 0

    var negativeTextColor = 0

    var chartPaddingLeft = 0
    var chartPaddingTop = 0
    var chartPaddingBottom = 0

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        axisPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        axisPaint.style = Paint.Style.STROKE

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.strokeWidth = 1.0F

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.style = Paint.Style.FILL
        textPaint.textAlign = Paint.Align.RIGHT

        axisTextSize = DimenUtils.dpToPx(context, 8F)

        elevation = 100F

        val ta = context.obtainStyledAttributes(attrs, R.styleable.LiveChartScrollView)

        backgroundColor = ta.getColor(6, Color.TRANSPARENT)
        backgroundPaint.color = backgroundColor

        axisColor = ta.getColor(0, Color.TRANSPARENT)
        strokeWidth = ta.getDimension(2, 1F)

        axisPaint.color = axisColor
        axisPaint.strokeWidth = strokeWidth

        textColor = ta.getColor(3, defaultColor)
        negativeTextColor = ta.getColor(1, defaultColor)
        textPaint.color = textColor

        axisTextSize = ta.getDimension(5, DimenUtils.dpToPx(context, 8F))
        textPaint.textSize = axisTextSize

        maxY = ta.getFloat(22, maxY)
        minY = ta.getFloat(23, minY)

        // Runs after maxY and minY are read, so the first tick list uses the styled range instead
        // of the 0 to 100 defaults.
        updateSegments()

        val padding = ta.getDimensionPixelSize(9, 0)
        val paddingHorizontal = ta.getDimensionPixelSize(11, 0)
        val paddingVertical = ta.getDimensionPixelSize(15, 0)

        // Each side falls back to the larger of the general and directional padding; for example,
        // padding 4 and vertical padding 10 give top and bottom 10 unless those are set on their
        // own.
        chartPaddingLeft = ta.getDimensionPixelSize(
            12,
            maxOf(padding, paddingHorizontal)
        )
        chartPaddingTop = ta.getDimensionPixelSize(
            14,
            maxOf(padding, paddingVertical)
        )
        ta.getDimensionPixelSize(13, maxOf(padding, paddingHorizontal))
        chartPaddingBottom = ta.getDimensionPixelSize(
            10,
            maxOf(padding, paddingVertical)
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    /**
     * Linear map in which minY lands on originPoint[1] and maxY lands axisHeight pixels above it;
     * with minY 0, maxY 100, origin 500 and axisHeight 400, the value 25 gives 500 - 0.25 * 400 =
     * 400. A non-Number argument throws ClassCastException at the cast.
     */
    override fun toPixelY(y: Any): Float {
        val yValue = (y as Number).toFloat()
        val chartBottom = originPoint[1].toFloat()
        val pixelY = chartBottom - (yValue - minY) / (maxY - minY) * axisHeight
        return pixelY
    }

    /**
     * Returns [top row, bottom row] of the axis span, with axisHeight truncated to an Int.
     */
    override fun getAxisLine(): IntArray {
        return intArrayOf(originPoint[1] - this.axisHeight.toInt(), originPoint[1])
    }

    private fun updateSegments() {
        synchronized(yValues) {
            // Clamps the stored count to between 1 and the whole-number width of the range, so a
            // segment never covers less than one unit; a range of 0 to 3 with 10 requested gives
            // 3, and a range under 1 gives 1.
            segmentCount = max(1, min((maxY - minY).toInt(), segmentCount))
            val count = segmentCount
            yValues.clear()
            yValues.add(minY)
            yValues.add(maxY)

            // Example: range 0 to 100 with 4 segments gives a step of 25, ticks 0, 25, 50, 75 and
            // 100, and segmentRatio 0.25.
            val segmentAxis = (maxY - minY) / count

            segmentRatio = segmentAxis / (maxY - minY)

            if (count > 1) {
                for (i in 0 until count - 1) {
                    yValues.add(segmentAxis * (i + 1) + minY)
                }
            }

            // maxY was added second, so sorting is needed to leave the ticks bottom to top in the
            // order onDraw walks them.
            yValues.sort()
        }
    }

    /**
     * AT_MOST caps the preferred size, EXACTLY takes the spec size, and UNSPECIFIED keeps the
     * preferred size.
     */
    private fun measureSize(measureSpec: Int, preferredSize: Int): Int {
        var result = preferredSize
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        when (specMode) {
            MeasureSpec.AT_MOST -> {
                result = min(preferredSize, specSize)
            }
            MeasureSpec.EXACTLY -> {
                result = specSize
            }
        }

        return result
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return

        Logger.e(
            tag,
            "[originPoint]:${originPoint.contentToString()}" +
                    " [left]:${left}" + " [right]:${right}" +
                    " [bottom]:${bottom}" + " [chartPaddingTop]:${chartPaddingTop}" +
                    " [mPaintAxis]:${axisPaint.strokeWidth}"
        )

        canvas.drawRect(Rect(left, top, right, bottom), backgroundPaint)

        synchronized(yValues) {
            //		Y 轴坐标轴
            if (yValues.isNotEmpty()) {
                // textPaint is right-aligned, so this x is the right end of each label: 12 px plus
                // half the stroke to the left of the axis line.
                val textOffsetRight = 12F
                val rightMargin = textOffsetRight + axisPaint.strokeWidth / 2
                val textWidthMax = originPoint[0].toFloat() - rightMargin
                //			Y 轴原点

                var currentHeight = originPoint[1].toFloat()
                val path = Path()
                //			x 轴的 原点移动到 边缘 减去 画笔的一半宽度
                path.moveTo(originPoint[0] - axisPaint.strokeWidth / 2, currentHeight)

                // The pattern "0.#" keeps at most one decimal, so 33.333 prints as "33.3" and 50.0
                // prints as "50".
                val decimalFormat = DecimalFormat("0.#")
                decimalFormat.roundingMode = RoundingMode.HALF_UP

                val iterator = yValues.iterator()
                while (iterator.hasNext()) {
                    val textValue = iterator.next()
                    //				左移移动到左边
                    path.rLineTo(-8F, 0F)
                    // The paint is shared, so its color is set again on every tick rather than
                    // only for negatives.
                    if (textValue < 0F) {
                        textPaint.color = negativeTextColor
                    } else {
                        textPaint.color = textColor
                    }

                    canvas.drawText(decimalFormat.format(textValue), textWidthMax, currentHeight, textPaint)

                    path.rMoveTo(8F, 0F)
                    // No step is added after the last tick, so the vertical line ends on the maxY
                    // row.
                    if (iterator.hasNext()) {
                        val stepHeight = axisHeight * segmentRatio
                        path.rLineTo(0F, -stepHeight)
                        currentHeight -= stepHeight
                    }
                }
                path.close()
                canvas.drawPath(path, axisPaint)
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Logger.e(
            tag,
            "[changed]:${changed}" +
                    " [l]:$l" + " [t]:${t}" +
                    " [r]:${r}" + " [b]:${b}"
        )

        super.onLayout(changed, left, top, right, bottom)

        //		原点
        originPoint[0] = width
        // Leaves chartPaddingBottom plus one text height below the minY tick, so its label fits;
        // for height 600, padding 20 and text 24, the origin is 556.
        originPoint[1] = height - chartPaddingBottom.plus(axisTextSize.toInt())

        // Takes another text height off the top so the maxY label fits; with the numbers above and
        // top padding 20, this gives 556 - 20 - 24 = 512.
        axisHeight = originPoint[1] - chartPaddingTop - textPaint.textSize
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Logger.e(
            tag,
            "[chartPaddingLeft]:$chartPaddingLeft" + " [sizeAxisText]:${axisTextSize}"
        )

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //			length  宽度不仅仅是自己画的线 有可能 最大 y 轴数 > 最小 y 轴 数 需要都算上 线
        val string = if (maxY.toString().length > minY.toString().length) maxY.toString() else minY.toString()
        val textBounds = Rect()
        textPaint.getTextBounds(string, 0, string.length, textBounds)
        //			容纳 坐标轴线 左边的文字
        val chartLeftLength = chartPaddingLeft + textBounds.width() + strokeWidth.toInt()
        //			长度需要多留一点 线条的 宽度
        val width = chartLeftLength + 10
        // The screen height is only the preferred height; an EXACTLY spec overrides it, and
        // AT_MOST caps it.
        val height = DimenUtils.getScreenHeight(context)
        val defaultWidth: Int = width

        val defaultHeight: Int = height

        val measuredWidth = this.measureSize(widthMeasureSpec, defaultWidth)
        val measuredHeight = this.measureSize(heightMeasureSpec, defaultHeight)

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * 区域数量
     */
    fun setAxisScaleSegmentCount(value: Int) {
        this.segmentCount = value
        this.updateSegments()
        this.invalidate()
    }

    /**
     * These setters rebuild the ticks and redraw but do not request layout, so the width measured
     * from the old range stays.
     */
    fun setMaxY(max: Float) {
        maxY = max
        updateSegments()
        invalidate()
    }

    fun setMinY(min: Float) {
        minY = min
        updateSegments()
        invalidate()
    }
}
