/*
 * Per-update refresh of a raw value card: notifies the data listener with the lazy node, shows its
 * value or "--" when it is null, plays a 200 ms pulse that shrinks the text to 75% and back, then
 * reports the node list.
 */
package app.metric.monitor

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import cn.selvalio.rlm.data.bean.MetricSubscribeBean

class ValueUpdateAnimTask(
    val handler: RawMetricView,
    val nodeDelegate: Lazy<MetricSubscribeBean?>
) : Runnable {
    override fun run() {
        handler.dataListener?.onSubscribed(nodeDelegate.value)
        val valueViewHolder: ValueViewHolder = handler.viewHolder as ValueViewHolder
        // Reading the lazy value again returns the node already computed above, so its initializer
        // runs only once.
        val latestNode: MetricSubscribeBean? = nodeDelegate.value
        valueViewHolder.valueText.text = latestNode?.value ?: "--"
        val scaleX: ObjectAnimator =
            ObjectAnimator.ofFloat(valueViewHolder.valueText, "scaleX", 1.0f, 0.75f, 1.0f)
        val scaleY: ObjectAnimator =
            ObjectAnimator.ofFloat(valueViewHolder.valueText, "scaleY", 1.0f, 0.75f, 1.0f)
        val animSet: AnimatorSet = AnimatorSet()
        animSet.duration = 200L
        animSet.interpolator = AccelerateDecelerateInterpolator()
        animSet.playTogether(scaleX, scaleY)
        animSet.start()
        handler.listener?.onSubscribedList(handler.nodes)
    }
}
