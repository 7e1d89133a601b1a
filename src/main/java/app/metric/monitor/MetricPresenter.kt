/*
 * Abstract base for one metric's presenter, holding the view holder, the latest node, the
 * listeners and three node lists for subclasses to fill. Incoming nodes are queued through
 * addPending under a lock on pendingNodes, so other code reading that list should take the same
 * lock. viewHolder is lateinit and must be assigned before any task reads it.
 */
package app.metric.monitor

import android.content.Context
import android.view.View
import callbacks.MetricSubscribeDataListener
import callbacks.MetricSubscribeListListener
import cn.selvalio.rlm.data.bean.MetricSubscribeBean
import app.common.AppExecutors
import app.model.MetricInfo
import java.util.ArrayList

abstract class MetricPresenter(
    val context: Context,
    val metric: MetricInfo,
    val appExecutors: AppExecutors,
    val callback: Callback? = null
) {
    lateinit var viewHolder: MetricView

    var latestNode: MetricSubscribeBean? = null

    var listener: MetricSubscribeListListener? = null
    var dataListener: MetricSubscribeDataListener? = null

    abstract fun createView(itemView: View): View

    /**
     * Public entry that just delegates to the subclass's createView.
     */
    fun bindView(itemView: View) = createView(itemView)

    abstract fun showStatus(status: String)

    interface Callback {
        fun onSelectedRecords(handler: MetricPresenter, nodes: List<MetricSubscribeBean>)

        fun onSelectedHandler(handler: MetricPresenter, node: MetricSubscribeBean?)

        // the names the presenters call them by
        fun onNodesChanged(handler: MetricPresenter, nodes: List<MetricSubscribeBean>) = onSelectedRecords(handler, nodes)

        fun onLatestNodeChanged(handler: MetricPresenter, node: MetricSubscribeBean?) = onSelectedHandler(handler, node)
    }

    /**
     * Raised by the retry tasks, which act once it passes 5.
     */
    var retryCount: Int = 0

    init {
        // handler tag, built but not kept
        metric.metricName + "-handler"
    }

    val pendingNodes: MutableList<MetricSubscribeBean> = ArrayList()
    val nodes: MutableList<MetricSubscribeBean> = ArrayList()
    protected val cachedNodes: MutableList<MetricSubscribeBean> = ArrayList()

    open fun addPending(metric: MetricSubscribeBean) {
        synchronized(pendingNodes) {
            pendingNodes.add(metric)
        }
    }

    abstract fun reset()

    companion object {
        const val MAX_RETRY_COUNT: Int = 10
    }
}
