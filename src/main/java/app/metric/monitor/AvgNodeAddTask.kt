/*
 * Runnable that hands one subscribed node to an average view's holder for display.
 */
package app.metric.monitor

import cn.selvalio.rlm.data.bean.MetricSubscribeBean

class AvgNodeAddTask(
    val handler: AverageMetricView,
    val avgNode: MetricSubscribeBean
) : Runnable {
    override fun run() {
        handler.viewHolder.showMetric(avgNode)
    }
}
