/*
 * Callback through which a subscribed metric, possibly null, is passed back to a listener.
 */
package app.ui.callbacks

import cn.selvalio.rlm.data.bean.MetricSubscribeBean

/**
 * Metric订阅监听 Callback
 */
interface MetricSubscribeCallback {
    fun onSubscribed(metric: MetricSubscribeBean?)
}
