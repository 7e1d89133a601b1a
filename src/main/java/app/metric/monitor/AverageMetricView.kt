/*
 * Feeds a live chart with one averaged point per reset tick. reset drains the samples queued in
 * pendingNodes under their lock. It then builds a lazy that turns them into a ChartData point
 * while updating nodes and cachedNodes, and hands that lazy to NodeUpdateTask on the main
 * executor. onSelected and onRefresh report the newest node or the whole node list to the
 * presenter callback.
 */
package app.metric.monitor

import android.content.Context
import android.view.View
import chart.ChartData
import app.common.AppExecutors
import app.model.MetricInfo
import cn.selvalio.rlm.data.bean.MetricSubscribeBean
import com.instacart.library.truetime.TrueTime
import java.math.RoundingMode
import java.text.DecimalFormat

class AverageMetricView(
        context: Context,
        metric: MetricInfo,
        appExecutors: AppExecutors,
        callback: MetricPresenter.Callback?)
    : MetricPresenter(context, metric, appExecutors, callback), MetricWidget.Callback {

    /**
     * Shared formatter for averages: up to three decimals, half-up, no trailing zeros, so 7/3
     * gives "2.333" and 2.0 gives "2".
     */
    val format = DecimalFormat("0.###").apply {
        roundingMode = RoundingMode.HALF_UP
    }

    /**
     * Passes a clone of the newest node, or null when nodes is empty.
     */
    override fun onSelected() {
        callback?.onLatestNodeChanged(this,
                if (nodes.isNullOrEmpty()) null
                else nodes.last().clone())
    }

    override fun onRefresh() {
        callback?.onNodesChanged(this, nodes)
    }

    override fun createView(rootView: View): View {
        viewHolder = LiveChartViewHolder(context, rootView, metric, this)
        viewHolder.render()
        return rootView
    }

    override fun showStatus(status: String) {
        viewHolder.showStatus(status)
    }

    override fun reset() {
        val tempDatas = arrayListOf<MetricSubscribeBean>()
        // Samples are moved out while holding the pendingNodes lock, and sorting by timestamp
        // makes last() the newest.
        synchronized(pendingNodes) {
            // copy pending data
            if (pendingNodes.isNotEmpty()) {
                tempDatas.addAll(pendingNodes.sortedBy { it.timestamp })
                pendingNodes.clear()
            }
        }
        // The body runs on the first read of the Lazy's value, not during reset.
        val getDataTask = lazy {
            var value: ChartData<Float>
            var dataNode: MetricSubscribeBean?
            if (tempDatas.isEmpty()) {
                when {
                    // With no history at all, a point with a null value is produced and
                    // RetryLimitTask is posted.
                    nodes.isEmpty() -> {
                        appExecutors.mainExecutor.execute(RetryLimitTask(this))
                        value = ChartData(null as Float?)
                        value.clientTime = TrueTime.now().time
                    }
                    // Up to 10 ticks in a row without data repeat the last node as a SIMULATE
                    // point, each recorded in both cachedNodes and nodes, so the 11th empty tick
                    // takes the else branch.
                    cachedNodes.size < 10 -> {
                        dataNode = nodes.last().clone()
                        cachedNodes.add(dataNode)
                        nodes.add(dataNode)
                        value = ChartData(dataNode.value?.toFloatOrNull()
                                ?: 0f, ChartData.PointType.SIMULATE)
                        value.timestamp = dataNode.timestamp
                        value.clientTime = TrueTime.now().time
                    }
                    else -> {
                        appExecutors.mainExecutor.execute(RetryLimitTask2(this))
                        value = ChartData(null as Float?)
                        value.clientTime = TrueTime.now().time
                    }
                }
            } else {
                // Real data ends the simulated run, so the count kept in cachedNodes starts again.
                if (cachedNodes.isNotEmpty())
                    cachedNodes.clear()
                var total = 0f
                // Null or non-numeric values count as 0 but still add to the divisor: "1", "2",
                // "4" give 7/3 and the value "2.333".
                tempDatas.forEach { total += it.value?.toFloatOrNull() ?: 0f }
                // The newest pending bean itself, not a copy, carries the average and keeps its
                // own timestamp.
                dataNode = tempDatas.last()
                dataNode.value = format.format(total / tempDatas.size)
                nodes.add(dataNode)
                retryCount = 0
                appExecutors.mainExecutor.execute(AvgNodeAddTask(this, dataNode))
                value = ChartData(dataNode.value?.toFloatOrNull() ?: 0f)
                value.timestamp = dataNode.timestamp
                value.clientTime = TrueTime.now().time
            }
            value
        }
        appExecutors.mainExecutor.execute(NodeUpdateTask(this, getDataTask))
    }
}
