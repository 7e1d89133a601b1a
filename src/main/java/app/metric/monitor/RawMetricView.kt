/*
 * Shows the newest raw sample as a value instead of a chart point. reset drains pendingNodes under
 * their lock. A lazy then picks the newest sample, or repeats the last node for up to 10 empty
 * ticks, and records it in nodes. The lazy goes to ValueUpdateAnimTask on the main executor. The
 * callback methods report the newest node or the node list.
 */
package app.metric.monitor

import android.content.Context
import android.view.View
import app.common.AppExecutors
import app.model.MetricInfo
import cn.selvalio.rlm.data.bean.MetricSubscribeBean

class RawMetricView(
        context: Context,
        metric: MetricInfo,
        appExecutors: AppExecutors,
        callback: MetricPresenter.Callback?)
    : MetricPresenter(context, metric, appExecutors, callback), MetricWidget.Callback {

    override fun onSelected() {
        callback?.onLatestNodeChanged(this,
                if (nodes.isNullOrEmpty()) null
                else nodes.last().clone())
    }

    override fun onRefresh() {
        callback?.onNodesChanged(this, nodes)
    }

    override fun createView(rootView: View): View {
        // Unlike the chart views, this one uses ValueViewHolder.
        viewHolder = ValueViewHolder(context, rootView, metric, this)
        viewHolder.render()
        return rootView
    }

    override fun showStatus(status: String) {
        viewHolder.showStatus(status)
    }

    override fun reset() {
        val tempDatas = arrayListOf<MetricSubscribeBean>()
        synchronized(pendingNodes) {
            // copy pending data
            if (pendingNodes.isNotEmpty()) {
                tempDatas.addAll(pendingNodes.sortedBy { it.timestamp })
                pendingNodes.clear()
            }
        }
        // Evaluates to null when there is nothing to show: either no history yet, or 10 simulated
        // repeats already made.
        val getDataTask: Lazy<MetricSubscribeBean?> = lazy {
            var dataNode: MetricSubscribeBean? = null
            if (tempDatas.isEmpty()) {
                when {
                    nodes.isEmpty() -> appExecutors.mainExecutor.execute(RetryLimitTaskB(this))
                    cachedNodes.size < 10 -> {
                        dataNode = nodes.last().clone()
                        cachedNodes.add(dataNode)
                        nodes.add(dataNode)
                    }
                    else -> {
                        appExecutors.mainExecutor.execute(RetryLimitTaskB2(this))
                    }
                }
            } else {
                if (cachedNodes.isNotEmpty())
                    cachedNodes.clear()
                // Only the newest sample is kept, as a clone. Earlier samples from the same tick
                // are dropped and no averaging is done.
                dataNode = tempDatas.last().clone()
                nodes.add(dataNode)
                // Real data resets retryCount, and the clear above restarts the cachedNodes count.
                retryCount = 0
                appExecutors.mainExecutor.execute(ItemAddTask(this, dataNode))
            }
            dataNode
        }
        appExecutors.mainExecutor.execute(ValueUpdateAnimTask(this, getDataTask))
    }
}
