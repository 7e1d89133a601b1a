/*
 * At animation start the LoadingButton gets its loading background, is disabled and loses its
 * text. At the end, the optional loading drawable replaces that background and is started, the
 * button is marked ready and onLoadingEnd fires.
 */
package app.animation

import android.animation.Animator
import cn.selvalio.rlm.widget.view.LoadingButton

/**
 * DESC: 监听加载动画状态
 */
class ButtonLoadedAnimatorListener(private val button: LoadingButton) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        button.setBackgroundResource(button.loadingResId)
        button.isEnabled = false
        button.text = ""
    }

    override fun onAnimationEnd(animation: Animator) {
        val drawable = button.loadingDrawable
        if (drawable != null) {
            button.background = drawable
            drawable.start()
        }
        button.ready = true
        if (button.onLoadingListener != null) {
            button.onLoadingListener!!.onLoadingEnd()
        }
    }

    /**
     * Animator.cancel() calls onAnimationEnd after this method, so a cancelled animation still
     * marks the button ready.
     */
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
