/*
 * Resizes the button to each animated width, so an ofInt animator running from 600 to 120 shrinks
 * it frame by frame. An animator that does not produce Int values fails at the cast.
 */
package app.animation

import android.animation.ValueAnimator
import cn.selvalio.rlm.widget.view.LoadingButton

class WidthAnimatorUpdateListener(private val button: LoadingButton) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) { // 为按钮设置动画效果
        val layoutParams = button.layoutParams
        layoutParams.width = animation.animatedValue as Int
        button.requestLayout()
    }
}
