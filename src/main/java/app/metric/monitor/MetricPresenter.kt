package app.metric.monitor

import android.content.Context
import android.view.View
import app.ui.callbacks.MetricSubscribeCallback as MetricSubscribeDataListener
import app.ui.callbacks.MetricSubscribeListCallback as MetricSubscribeListListener
import cn.selvalio.rlm.data.bean.MetricSubscribeBean
import app.common.AppExecutors
import app.model.MetricInfo
import java.util.ArrayList

/**
 * Base class for a metric card; viewHolder must be set before any task touches it.
 */
abstract class MetricPresenter(
    val context: Context,
    val metric: MetricInfo,
    val appExecutors: AppExecutors,
    val callback: Callback? = null
) {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var viewHolder: MetricWidget

    var latestNode: MetricSubscribeBean? = null

    var listener: MetricSubscribeListListener? = null
    var dataListener: MetricSubscribeDataListener? = null

    abstract fun createView(itemView: View): View

    abstract fun showStatus(status: String)

    interface Callback {
        fun onNodesChanged(handler: MetricPresenter, nodes: List<MetricSubscribeBean>)

        fun onLatestNodeChanged(handler: MetricPresenter, node: MetricSubscribeBean?)
    }

    /**
     * The tasks increment this but only compare it to 5, not to MAX_RETRY_COUNT.
     */
    var retryCount: Int = 0

    init {
        // handler tag, built but not kept
        metric.metricName + "-handler"
    }

    /**
     * Only addPending locks pendingNodes, and nodes and cachedNodes take no lock here.
     */
    val pendingNodes: MutableList<MetricSubscribeBean> = ArrayList()
    val nodes: MutableList<MetricSubscribeBean> = ArrayList()
    protected val cachedNodes: MutableList<MetricSubscribeBean> = ArrayList()

    /**
     * Locks on the list itself, so any other code that reads it must hold the same lock.
     */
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
