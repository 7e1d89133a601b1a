package app.metric.monitor

import chart.ChartData

class NodeUpdateTask(
    val handler: AverageMetricView,
    val nodeDelegate: Lazy<ChartData<Float>>
) : Runnable {
    override fun run() {
        // Reading the lazy value first adds this tick's node, so listeners get a clone of the
        // newest node, which they cannot mutate, and then the chart is redrawn.
        val node = nodeDelegate.value
        handler.dataListener?.onSubscribed(handler.nodes.lastOrNull()?.clone())
        // The cast throws if the view holder is not a LiveChartViewHolder.
        val chartViewHolder: LiveChartViewHolder = handler.viewHolder as LiveChartViewHolder
        chartViewHolder.updateChart(node)
        handler.listener?.onSubscribedList(handler.nodes)
    }
}
