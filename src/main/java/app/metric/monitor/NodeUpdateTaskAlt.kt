package app.metric.monitor

import chart.ChartData

class NodeUpdateTaskAlt(
    val handler: RateMetricView,
    val nodeDelegate: Lazy<ChartData<Float>>
) : Runnable {
    override fun run() {
        // Sends a clone of the last node, or null when nodes is empty.
        handler.dataListener?.onSubscribed(handler.nodes.lastOrNull()?.clone())
        val chartViewHolder: LiveChartViewHolder = handler.viewHolder as LiveChartViewHolder
        // Reading the lazy value here builds the chart data the first time it runs.
        chartViewHolder.updateChart(nodeDelegate.value)
        handler.listener?.onSubscribedList(handler.nodes)
    }
}
