/*
 * Feeds a live chart with a per-second rate computed from successive samples. reset drains
 * pendingNodes and takes the value change between a baseline and the newest sample over their time
 * gap. The newest sample is kept in latestNode as the next baseline. The same lazy point-building
 * path as the averaging view then runs with its own task classes. When no rate can be taken, it
 * falls back to gap or simulated points.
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

class RateMetricView(
        context: Context,
        metric: MetricInfo,
        appExecutors: AppExecutors,
        callback: MetricPresenter.Callback?)
    : MetricPresenter(context, metric, appExecutors, callback), MetricWidget.Callback {

    /**
     * Formats the rate again for display, so "20.000" from the rate step becomes "20".
     */
    val format = DecimalFormat("0.###").apply {
        roundingMode = RoundingMode.HALF_UP
    }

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
        // These stay null unless two samples are available. They then mark the start and end of
        // the rate interval.
        var dataNode1: MetricSubscribeBean? = null
        var dataNode2: MetricSubscribeBean? = null
        synchronized(pendingNodes) {
            // copy pending data
            if (pendingNodes.isNotEmpty()) {
                tempDatas.addAll(pendingNodes.sortedBy { it.timestamp })
                pendingNodes.clear()
            }
        }
        if (tempDatas.isEmpty()) {
            // With no new data no rate is taken, so the tick goes to the empty-tick branch below.
        } else if (tempDatas.size == 1) {
            // A first-ever single sample only becomes the baseline; the rate waits for the next.
            if (latestNode == null) {
                latestNode = tempDatas.first().clone()
            } else {
                // One new sample is measured against the stored baseline, which then moves to it.
                dataNode1 = latestNode!!.clone()
                dataNode2 = tempDatas.first().clone()
                latestNode = dataNode2
            }
        } else {
            // With two or more new samples, the rate spans the oldest to the newest and skips
            // those in between; the newest becomes the next baseline.
            dataNode1 = tempDatas.first().clone()
            dataNode2 = tempDatas.last().clone()
            latestNode = dataNode2
        }
        // Raw samples are discarded here. From now on tempDatas holds at most the single computed
        // rate bean, which is what the lazy below sees.
        tempDatas.clear()
        if (dataNode1 != null && dataNode2 != null) {
            // Example: 100 at 1000 ms, then 160 at 4000 ms, gives y = 60 and x = 3.0 s, so the
            // value is "20.000".
            val y = (dataNode2.value?.toFloatOrNull() ?: 0f) -
                    (dataNode1.value?.toFloatOrNull() ?: 0f)
            val x = (dataNode2.timestamp - dataNode1.timestamp) / 1000.0f
            val dataNode: MetricSubscribeBean = dataNode2.clone()
            // A drop in value is shown as a rate of 0 instead of a negative one, and the bean
            // keeps the end sample's timestamp.
            dataNode.value = DecimalFormat("0.000").format((if (y < 0) 0f else y) / x)
            tempDatas.add(dataNode)
        }
        val getDataTask = lazy {
            var value: ChartData<Float>
            var dataNode: MetricSubscribeBean?
            if (tempDatas.isEmpty()) {
                when {
                    nodes.isEmpty() -> {
                        appExecutors.mainExecutor.execute(RetryLimitTaskAlt(this))
                        value = ChartData(null as Float?)
                        value.clientTime = TrueTime.now().time
                    }
                    // Repeats the last rate as a SIMULATE point for up to 10 empty ticks, counted
                    // in cachedNodes.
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
                        appExecutors.mainExecutor.execute(RetryLimitTaskAlt2(this))
                        value = ChartData(null as Float?)
                        value.clientTime = TrueTime.now().time
                    }
                }
            } else {
                if (cachedNodes.isNotEmpty())
                    cachedNodes.clear()
                // With a single rate bean, the average is that value itself, reformatted with
                // format.
                var total = 0f
                tempDatas.forEach { total += it.value?.toFloatOrNull() ?: 0f }
                dataNode = tempDatas.last()
                dataNode.value = format.format(total / tempDatas.size)
                nodes.add(dataNode)
                // retryCount restarts only when a rate point is added.
                retryCount = 0
                appExecutors.mainExecutor.execute(AvgNodeAddTaskAlt(this, dataNode))
                value = ChartData(dataNode.value?.toFloatOrNull() ?: 0f)
                value.timestamp = dataNode.timestamp
                value.clientTime = TrueTime.now().time
            }
            value
        }
        appExecutors.mainExecutor.execute(NodeUpdateTaskAlt(this, getDataTask))
    }
}
