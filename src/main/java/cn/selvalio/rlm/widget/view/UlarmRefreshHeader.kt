/*
 * Wraps an inflated view as a SmartRefreshLayout header and drives the AnimatedVectorDrawable held
 * by its pb_processing ImageView. The drawable starts when the user releases the pull and stops
 * when the refresh finishes. If the view is missing, or its drawable is some other type, the field
 * stays uninitialized and both callbacks skip it.
 */
package cn.selvalio.rlm.widget.view

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.widget.ImageView
import cn.selvalio.rlm.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent as InternalAbstract

/**
 * 描述  - 下拉刷新的header视图
 */
class UlarmRefreshHeader(wrapped: View) : InternalAbstract(wrapped), RefreshHeader {

    private lateinit var drawable: AnimatedVectorDrawable

    init {
        // A missing pb_processing view raises an exception when its drawable is read; the catch
        // logs it and leaves the header without an animation.
        try {
            val progressImageView = wrapped.findViewById<ImageView>(R.id.pb_processing)
            val drawable = progressImageView.drawable
            if (drawable is AnimatedVectorDrawable) {
                this.drawable = drawable
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The drawable is used here and in onReleased only when it has been initialized.
        if (::drawable.isInitialized) drawable.stop()
        return super.onFinish(refreshLayout, success)
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onReleased(refreshLayout, height, maxDragHeight)
        // Runs after the base release handling, so the spinner starts once the header has been
        // released.
        if (::drawable.isInitialized) drawable.start()
    }

}
