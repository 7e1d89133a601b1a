/*
 * Copies each animated Int value into the button's layout width. The requestLayout call is needed
 * because changing layoutParams alone does not re-measure the view.
 */
package app.animation

import android.animation.ValueAnimator
import cn.selvalio.rlm.widget.view.LoadingButton

class WidthAnimatorListener(private val button: LoadingButton) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) { // 为按钮设置动画效果
        val value = animation.animatedValue as Int
        button.layoutParams.width = value
        button.requestLayout()
    }
}
