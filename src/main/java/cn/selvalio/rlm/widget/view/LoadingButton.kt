/*
 * A text view used as a button that animates its width when loading starts. onLayout records the
 * first nonzero measured size as originalWidth and originalHeight. startReduce only runs while
 * ready is true: it animates from the current width to originalWidth, passes each value to
 * WidthAnimatorUpdateListener and animator events to ButtonStateAnimatorListener, then clears
 * ready. Styled attributes supply the loading text, the backgrounds, the loading drawable and the
 * duration.
 */
package cn.selvalio.rlm.widget.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import app.animation.ButtonStateAnimatorListener
import app.animation.WidthAnimatorUpdateListener
import cn.selvalio.rlm.R

/**
 * 描述  - 带加载动画的按钮
 */
class LoadingButton : AppCompatTextView {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * 按钮默认的宽度
     */
    var originalWidth: Int = 0
    var originalHeight: Int = 0

    /**
     * 加载中显示文字
     */
    var loadingText: String? = null

    /**
     * 按钮加载动画状态(如果ready变成false,则表示可以开始播放加载动画)
     */
    var ready: Boolean = false

    /**
     * 动画收缩时长
     */
    var reduceDuration: Long = 350

    /**
     * 按钮默认的background
     */
    var backgroundResId: Int = R.drawable.add_black

    /**
     * 按钮在加载时的background
     */
    var loadingResId: Int = R.drawable.shape_splash_bg

    /**
     * 按钮在加载时的AnimatedVectorDrawable
     */
    var loadingDrawable: AnimatedVectorDrawable? = null

    /**
     * 收缩的动画执行方式
     */
    var reduceInterpolator: Interpolator? = null

    /**
     * 按钮加载动画状态的监听器
     */
    var onLoadingListener: OnLoadingListener? = null

    /**
     * 按钮加载动画流程状态的监听,开始和结束状态
     */
    interface OnLoadingListener {

        fun onLoadingStart()

        fun onLoadingEnd()

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        isClickable = true
        // Attributes are only read when inflated with an attribute set; otherwise the field
        // defaults above stay.
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
            loadingText = attributes.getString(R.styleable.LoadingButton_lbText)
            backgroundResId =
                attributes.getResourceId(R.styleable.LoadingButton_lbBackground, R.drawable.shape_splash_bg)
            loadingResId =
                attributes.getResourceId(R.styleable.LoadingButton_lbLoadingBackground, R.drawable.add_black)

            // A missing attribute gives null; a drawable of any other type fails this cast, so
            // lbLoadingDrawable must be an animated vector.
            loadingDrawable =
                attributes.getDrawable(R.styleable.LoadingButton_lbLoadingDrawable) as AnimatedVectorDrawable?
            reduceDuration =
                attributes.getInteger(R.styleable.LoadingButton_lbLoadingReduceDuration, 350).toLong()
        }
    }

    /**
     * 按钮开始加载的动画表现
     */
    fun startReduce(listener: OnLoadingListener?) {
        if (!ready) return
        // Kept on the view, where the attached animator listener, which gets this button, can
        // reach it.
        onLoadingListener = listener
        clearAnimation()
        // The start value is the width at call time and the end value is the first width recorded
        // by onLayout.
        val valueAnimator = ValueAnimator.ofInt(
            width,
            originalWidth
        )
        valueAnimator.duration = reduceDuration
        // Falls back to a linear curve when no interpolator has been set.
        valueAnimator.interpolator = reduceInterpolator ?: LinearInterpolator()
        valueAnimator.addUpdateListener(WidthAnimatorUpdateListener(this))
        valueAnimator.addListener(ButtonStateAnimatorListener(this))
        valueAnimator.start()
        ready = false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Zero means not yet recorded, so only the first layout with a nonzero size is kept; later
        // resizes do not change these values.
        if (originalWidth == 0) {
            originalWidth = measuredWidth
        }
        if (originalHeight == 0) {
            originalHeight = measuredHeight
        }
    }

}
