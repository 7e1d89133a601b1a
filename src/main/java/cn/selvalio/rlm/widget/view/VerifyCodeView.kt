/*
 * Draws a row of rounded cells for a numeric verification code and collects digits from the soft
 * keyboard or hardware keys. Touching the view focuses it and shows a number keyboard. Digit
 * key-ups fill cells left to right, and DEL key-downs remove the last one. codeBuilder, inputCount
 * and each cell's value move in step. Once codeLength digits are in, or Enter is pressed,
 * submitCode passes the string to onVerifyCodeListener. onMeasure computes contentWidth, onLayout
 * uses it to place the cell rectangles that onDraw paints, and status picks the border color.
 */
package cn.selvalio.rlm.widget.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager

import cn.selvalio.rlm.R

import kotlin.math.ceil
import kotlin.math.min

import log.DimenUtils
import util.StringUtils

import app.animation.OnResultListener

/**
 * 验证码输入视图，输入完所有验证码后，
 * 会将结果通过 [OnResultListener] 返回
 */
class VerifyCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) :
    View(context, attrs, defStyleAttr) {

    /**
     * 验证码输入视图的输入状态
     */
    companion object {
        // 正在输入中
        const val STATUS_INPUTTING = 0

        // 输入完成
        const val STATUS_COMPLETE = 1

        // 验证出错
        const val STATUS_ERROR = 2

        /** 最小验证码长度4个字符 */
        const val MIN_CODE_LENGTH = 4

        /** 最大验证码长度8个字符 */
        const val MAX_CODE_LENGTH = 8
    }

    /** 根据验证码输入状态设置对应的显示颜色 */
    var status = STATUS_INPUTTING
        set(value) {
            // 从验证出错状态切换为其他状态时，清空已输入的验证码
            if (field == STATUS_ERROR && value != STATUS_ERROR) {
                // clearCode also invalidates, and the assignment below invalidates again, so
                // redrawing happens either way.
                clearCode()
            }
            field = value
            invalidate()
        }

    /**
     * 验证码输入结果的回调函数，返回一个字符串
     */
    var onVerifyCodeListener: OnResultListener? = null

    /** 验证码长度 */
    var codeLength = 6

    /** 验证码的文字尺寸，单位：像素 */
    var textSize = 24.0f

    /** 验证码输入框的圆角尺寸，单位：像素 */
    var cornerRadius = 20.0f

    /** 验证码输入框边框的宽度，单位：像素 */
    var strokeWidth = 5.0f

    /** 验证码的字体颜色 */
    var textColor = Color.BLACK

    /** 验证码输入框的填充色 */
    var fillColor = Color.GRAY

    /** 验证码输入框边框色 */
    var strokeColor = Color.GRAY

    /** 验证码输入出错时的边框色 */
    var errorColor = Color.RED

    /** 验证码输入框的填充色画笔 */
    private var fillPaint = Paint()

    /** 验证码输入框边框画笔 */
    private var strokePaint = Paint()

    /** 验证码文字画笔 */
    private var textPaint = Paint()

    /**
     * Holds the entered digits in order; its length matches inputCount, and submitCode hands its
     * contents to the listener.
     */
    private val codeBuilder = StringBuilder()

    /** 当前正在输入的验证码个数 */
    var inputCount = 0

    /**
     * A single connection is returned to the IME on every onCreateInputConnection call.
     */
    private val inputConnection = CodeInputConnection()

    /** 验证码输入框的尺寸，单位：像素 */
    private var cellWidth = 0.0f
    private var cellHeight = 0.0f
    private var cellSpacing = 0.0f

    /** 验证码字体类型 */
    private var typefaceStyle = 0 // 0: normal, 1: bold, 2: italic, 3: bold italic
    /**
     * When set, onDraw resolves the text color from this list instead of textColor.
     */
    private var textColorStateList: ColorStateList? = null

    /** 验证码输入框数量为验证码长度 */
    private lateinit var cells: Array<CodeCell>

    /**
     * Computed in onMeasure and read in onLayout to centre the cells, so layout relies on
     * measurement having run first.
     */
    private var contentWidth = 0.0f

    init {
        /** 标识当前视图可以被点击 */
        isClickable = true
        /** 标识当前视图可以调用 [onCreateContextMenu] */
        isLongClickable = true
        /** 标识当前视图在触摸模式下可以获取焦点*/
        isFocusableInTouchMode = true
        /** 标识当前视图是可以获取焦点的 */
        focusable = View.FOCUSABLE_AUTO
        /** 不显示选中框 */
        setDefaultFocusHighlightEnabled(false)

        // Attributes are read only when inflated from XML; otherwise cellWidth, cellHeight and
        // cellSpacing stay 0 and cells are just textSize wide.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeView)
            if (codeLength < MIN_CODE_LENGTH) {
                throw IllegalArgumentException("codeLength min value is $MIN_CODE_LENGTH")
            }
            if (codeLength > MAX_CODE_LENGTH) {
                throw IllegalArgumentException("codeLength max value is $MAX_CODE_LENGTH")
            }
            // Falls back to 6 digits when the attribute is absent.
            codeLength = array.getInteger(R.styleable.VerifyCodeView_code_length, 6)
            cellWidth = array.getDimension(R.styleable.VerifyCodeView_cell_width, 0f)
            cellHeight = array.getDimension(R.styleable.VerifyCodeView_cell_height, 0f)
            cellSpacing = array.getDimension(R.styleable.VerifyCodeView_cell_spacing, 0f)
            cornerRadius = array.getDimension(R.styleable.VerifyCodeView_corner_radius, 20f)
            strokeWidth = array.getDimension(R.styleable.VerifyCodeView_stroke_width, 5f)
            textSize =
                array.getDimension(
                    R.styleable.VerifyCodeView_android_textSize,
                    DimenUtils.dpToPx(context, 22f)
                )
            typefaceStyle = array.getInt(R.styleable.VerifyCodeView_android_textStyle, 0)
            textColor = array.getColor(R.styleable.VerifyCodeView_android_textColor, Color.BLACK)
            // Returns null when android:textColor is not set, which makes onDraw use the plain
            // textColor.
            textColorStateList = array.getColorStateList(R.styleable.VerifyCodeView_android_textColor)
            fillColor = array.getColor(R.styleable.VerifyCodeView_background_color, Color.GRAY)
            strokeColor = array.getColor(R.styleable.VerifyCodeView_stroke_color, Color.GRAY)
            errorColor = array.getColor(R.styleable.VerifyCodeView_error_color, Color.GRAY)
            // The typed array must be recycled once every value has been read from it.
            array.recycle()
        }
        // The fill color is fixed here; stroke and text colors are reassigned on every draw from
        // the current fields.
        fillPaint.also {
            it.style = Paint.Style.FILL
            it.color = fillColor
        }
        strokePaint.also {
            it.style = Paint.Style.STROKE
            it.color = strokeColor
            it.strokeWidth = strokeWidth
        }
        textPaint.also {
            it.style = Paint.Style.FILL
            it.color = textColor
            it.textSize = textSize
            // typefaceStyle 0 to 3 lines up with Typeface's NORMAL, BOLD, ITALIC and BOLD_ITALIC
            // constants.
            it.typeface = Typeface.create(Typeface.DEFAULT, typefaceStyle)
            it.textAlign = Paint.Align.CENTER
        }

        // The cell array is sized once here from codeLength.
        cells = Array(codeLength) { CodeCell() }
    }

    /**
     * The service is looked up again on each access rather than cached.
     */
    private val inputMethodManager: InputMethodManager
        get() = context.getSystemService(InputMethodManager::class.java)

    /**
     * Returns false and leaves the view unchanged when StringUtils.isNumeric rejects the text.
     * Otherwise it replaces the current code, keeping at most codeLength digits. With codeLength
     * 6, "12345678" fills all 6 cells and submits, while "123" fills 3 and leaves the cursor on
     * the fourth cell.
     */
    fun setCode(code: String): Boolean {
        if (!StringUtils.isNumeric(code)) {
            return false
        }

        // Resetting status first wipes the digits if the view was in STATUS_ERROR before the new
        // code is written.
        status = STATUS_INPUTTING
        clearCode()
        val length = min(codeLength, code.length)
        var i = 0
        while (i < length) {
            cells[i].value = code[i].digitToInt()
            codeBuilder.append(code[i])
            i++
        }

        invalidate()
        inputCount = length
        if (inputCount == codeLength) {
            submitCode()
        }
        return true
    }

    /**
     * Hides the keyboard, marks the view complete, reports codeBuilder's contents and drops focus.
     * Enter can reach this with fewer than codeLength digits.
     */
    fun submitCode() {
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        status = STATUS_COMPLETE
        onVerifyCodeListener?.onResult(codeBuilder.toString())
        clearFocus()
    }

  /**
   * AT_MOST caps the content size at the parent's limit, EXACTLY takes the parent's size, and
   * UNSPECIFIED keeps the content size. For example, content 314 under AT_MOST 250 gives 250.
   */
  private fun measureDimension(measureSpec: Int, contentSize: Int): Int {
    var result = contentSize
    val specMode = MeasureSpec.getMode(measureSpec)
    val specSize = MeasureSpec.getSize(measureSpec)

    when (specMode) {
      MeasureSpec.AT_MOST -> result = min(result, specSize)
      MeasureSpec.EXACTLY -> result = specSize
    }

    return result
  }

    /**
     * Sets every cell back to the empty marker -1 and resets the counter and builder so all three
     * stay consistent.
     */
    private fun clearCode() {
        cells.forEach {
            it.value = -1
        }
        inputCount = 0
        codeBuilder.clear()
        invalidate()
    }

    /**
     * Requests a numeric keyboard with a Next action, but only while enabled; the custom
     * connection is returned in every case.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        if (onCheckIsTextEditor() && isEnabled) {
            outAttrs?.actionLabel = null
            outAttrs?.inputType = InputType.TYPE_CLASS_NUMBER
            outAttrs?.imeOptions = EditorInfo.IME_ACTION_NEXT
        }
        return inputConnection
    }

    /**
     * Every cell gets a filled background. In STATUS_ERROR, every cell gets an error border;
     * otherwise only the cell at inputCount, the next one to fill, gets a border. When all cells
     * are full, no cell has a border.
     */
    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        cells.forEachIndexed { index, code ->
            // 画输入框填充背景
            canvas.drawRoundRect(code.rect, cornerRadius, cornerRadius, fillPaint)
            // 画输入出错时输入框的边框
            when (status) {
                STATUS_ERROR -> {
                    strokePaint.color = errorColor
                    canvas.drawRoundRect(code.rect, cornerRadius, cornerRadius, strokePaint)
                }
                else -> {
                    strokePaint.color = strokeColor
                    // 画输入框正在输入的边框
                    if (index == inputCount) {
                        canvas.drawRoundRect(code.rect, cornerRadius, cornerRadius, strokePaint)
                    }
                }
            }
            // 画输入完成后的验证码文字
            if (code.value >= 0) {
                // Subtracting the average of the font's top (negative) and bottom centres the
                // glyph box vertically. With top -20 and bottom 6, the baseline sits 7 px below
                // the cell centre.
                var baseline = code.rect.centerY()
                val metrics = textPaint.fontMetrics
                val top = metrics.top
                val bottom = metrics.bottom
                baseline -= top / 2 + bottom / 2
                if (textColorStateList == null) {
                    textPaint.color = textColor
                } else {
                    // The state set holds the enabled state or its negation, so a disabled view
                    // picks the list's disabled color, with black as the fallback.
                    textPaint.color =
                            textColorStateList!!.getColorForState(
                                    intArrayOf(
                                            if (isEnabled) android.R.attr.state_enabled
                                            else -android.R.attr.state_enabled
                                    ), Color.BLACK
                            )
                }
                canvas.drawText(
                        code.value.toString(),
                        code.rect.centerX(),
                        baseline,
                        textPaint
                )
            }
        }
    }

    /**
     * DEL first resets status, which wipes everything when leaving STATUS_ERROR. Otherwise it
     * steps inputCount back and empties that cell together with the builder's last character. An
     * empty code is left as is.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                status = STATUS_INPUTTING
                if (codeBuilder.isNotEmpty()) {
                    inputCount--
                    cells[inputCount].value = -1
                    codeBuilder.deleteCharAt(codeBuilder.length - 1)
                    invalidate()
                }
            }
            else -> {
            }
        }
        // The event is always passed on, so returning here does not consume DEL.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Digits are handled on key-up. Because KEYCODE_0 to KEYCODE_9 are consecutive, KEYCODE_7
     * minus KEYCODE_0 gives 7. A digit is stored only while there is room, and reaching codeLength
     * submits at once.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                status = STATUS_INPUTTING
                val value = keyCode - KeyEvent.KEYCODE_0
                if (codeBuilder.length < codeLength) {
                    codeBuilder.append(value)
                    cells[inputCount].value = value
                    inputCount++
                }
                if (codeBuilder.length >= codeLength) {
                    submitCode()
                }
                invalidate()
            }
            KeyEvent.KEYCODE_ENTER -> {
                submitCode()
            }
            else -> {
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Centres the content horizontally and indents by the border width so the stroke is not
        // clipped at the edge.
        val startX = (width - contentWidth) / 2.0f + strokeWidth
        cells.forEachIndexed { index, cell ->
            val x = startX + paddingStart + index * (2 * cellWidth + textSize + cellSpacing)
            cell.rect.set(
                    x,
                    paddingTop + strokeWidth,
                    x + 2 * cellWidth + textSize,
                    height - paddingBottom - strokeWidth
            )
        }
    }

    /**
     * Cell width and height are derived from textSize plus twice the cellWidth or cellHeight
     * margin, then spacing, padding and the border on both sides are added. For 6 cells with
     * cellWidth 10, textSize 24, spacing 8, stroke 5 and no padding, that is 264 + 40 + 10 = 314.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        contentWidth =
            codeLength * (2 * cellWidth + textSize) + paddingStart + paddingEnd + cellSpacing * (codeLength - 1) + 2 * strokeWidth
        val contentHeight = cellHeight * 2 + textSize + paddingTop + paddingBottom + 2 * strokeWidth

        setMeasuredDimension(
                measureDimension(widthMeasureSpec, ceil(contentWidth).toInt()),
                measureDimension(heightMeasureSpec, ceil(contentHeight).toInt())
        )
    }

    /**
     * super runs first so click and long-click handling still happen. Returning true on
     * ACTION_DOWN keeps the rest of the gesture coming to this view. When enabled, a press clears
     * an error state, takes focus and opens the keyboard.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }
        super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isEnabled) {
                    status = STATUS_INPUTTING
                    requestFocus()
                    inputMethodManager.showSoftInput(this, 0)
                }
                return true
            }
            else -> {
            }
        }
        return super.onTouchEvent(event)
    }

    /** 验证码输入框属性类 */
    private inner class CodeCell {
        /** 当前验证码的值，如果没有，值为 -1 */
        var value = -1
        /**
         * Filled in by onLayout and used by onDraw for both the background and the border.
         */
        val rect = RectF()
    }

    /**
     * 输入框内容为空时，删除为空不支持事件，也没有任何回调
     * 自定义一个 [InputConnection]，在删除内容为空时接收事件
     */
    private inner class CodeInputConnection : BaseInputConnection(this@VerifyCodeView, false) {
        /**
         * Turns the IME's delete request into a DEL press and release, so onKeyDown removes the
         * last digit even though this connection holds no text. It succeeds only if both events
         * are sent, and the release is skipped if the press fails.
         */
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            return sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        }
    }
}
