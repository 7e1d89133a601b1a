/*
 * Base for widgets a presenter draws into: bound to a context, root view and metric, it renders,
 * shows a bean or a status, and reports back through Callback.
 */
package app.metric.monitor

import android.content.Context
import android.view.View
import app.model.MetricInfo
import cn.selvalio.rlm.data.bean.MetricSubscribeBean

abstract class MetricWidget(
        val context: Context, val rootView: View,
        val metric: MetricInfo, var listener: Callback?) {
    var ready = false
    abstract fun render()
    abstract fun showMetric(bean: MetricSubscribeBean?)
    abstract fun showStatus(status: String)

    interface Callback {
        fun onSelected()
        fun onRefresh()
    }
}
