package app.metric.monitor

import chart.ChartData

class NodeUpdateTask(
    val handler: AverageMetricView,
    val nodeDelegate: Lazy<ChartData<Float>>
) : Runnable {
    override fun run() {
        // Hands listeners a clone of the newest node, so they cannot mutate the stored one, then
        // redraws the chart.
        handler.dataListener?.onSubscribed(handler.nodes.lastOrNull()?.clone())
        // The cast throws if the view holder is not a LiveChartViewHolder.
        val chartViewHolder: LiveChartViewHolder = handler.viewHolder as LiveChartViewHolder
        chartViewHolder.updateChart(nodeDelegate.value)
        handler.listener?.onSubscribedList(handler.nodes)
    }
}
