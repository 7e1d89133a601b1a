/*
 * While a state animation runs, the LoadingButton shows its loading background and is disabled.
 * When it ends, the loading text and normal background are restored, the button is enabled again
 * and onLoadingStart fires.
 */
package app.animation

import android.animation.Animator
import cn.selvalio.rlm.widget.view.LoadingButton

/**
 * DESC: 监听加载动画状态
 */
class ButtonStateAnimatorListener(private val button: LoadingButton) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        button.setBackgroundResource(button.loadingResId)
        button.isEnabled = false
    }

    override fun onAnimationEnd(animation: Animator) {
        button.text = button.loadingText
        button.setBackgroundResource(button.backgroundResId)
        button.isEnabled = true
        if (button.onLoadingListener != null) {
            button.onLoadingListener!!.onLoadingStart()
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
