/*
 * Stores received dashboard metrics on DashboardObserveActivity and picks its state. It shows
 * content when metrics exist; otherwise it shows the error state with an empty-metrics message in
 * the failed holder.
 */
package app.ui.callbacks

import app.model.DashboardMetrics
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.DashboardObserveActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class DashboardMetricsConsumer(val activity: DashboardObserveActivity) : Consumer<Any> {

    override fun accept(o: Any) {
        val data = o as DashboardMetrics
        // The data is stored even when empty, before the state is chosen.
        activity.metricsData = data
        // A null metrics list counts as size zero.
        if ((data.metrics?.size ?: 0) == 0) {
            activity.state = activity.stateError
            val msg = activity.getString(R.string.metric_is_empty)
            Logger.debug(activity.logTag, "[failed msg]:$msg")
            activity.holderFailed.messageView.text = msg

        } else {
            activity.state = activity.stateContent

        }
    }

}
