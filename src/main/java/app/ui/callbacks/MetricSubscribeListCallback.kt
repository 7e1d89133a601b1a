package app.ui.callbacks

import cn.selvalio.rlm.data.bean.MetricSubscribeBean

/**
 * Metric 列表 订阅监听 Callback
 */
interface MetricSubscribeListCallback {
    /**
     * Called with the full list of subscribed metrics.
     */
    fun onSubscribedList(metrics: List<MetricSubscribeBean>)
}
