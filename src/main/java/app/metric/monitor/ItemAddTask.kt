/*
 * Runnable that gives one subscribed node to a raw view's holder for display.
 */
package app.metric.monitor

import cn.selvalio.rlm.data.bean.MetricSubscribeBean

class ItemAddTask(
    val handler: RawMetricView,
    val item: MetricSubscribeBean
) : Runnable {
    override fun run() {
        handler.viewHolder.showMetric(item)
    }
}
