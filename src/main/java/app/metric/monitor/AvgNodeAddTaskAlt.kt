/*
 * Runnable that passes one subscribed node to a rate view's holder for display.
 */
package app.metric.monitor

import cn.selvalio.rlm.data.bean.MetricSubscribeBean

class AvgNodeAddTaskAlt(
    val handler: RateMetricView,
    val avgNode: MetricSubscribeBean
) : Runnable {
    override fun run() {
        handler.viewHolder.showMetric(avgNode)
    }
}
