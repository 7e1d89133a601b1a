/*
 * Per-tick rate chart update: evaluates the lazy node first, sends listeners a clone of the newest
 * node, redraws the chart, then reports the node list.
 */
package app.metric.monitor

import chart.ChartData

class NodeUpdateTaskAlt(
    val handler: RateMetricView,
    val nodeDelegate: Lazy<ChartData<Float>>
) : Runnable {
    override fun run() {
        val node = nodeDelegate.value
        handler.dataListener?.onSubscribed(handler.nodes.lastOrNull()?.clone())
        val chartViewHolder: LiveChartViewHolder = handler.viewHolder as LiveChartViewHolder
        chartViewHolder.updateChart(node)
        handler.listener?.onSubscribedList(handler.nodes)
    }
}
