/*
 * Tracks one subscription: the time it was created (stamped at construction), a status that starts
 * at STATUS_IDLE, and the last value, which starts at 0.
 */
package app.model

import cn.selvalio.rlm.data.bean.MetricSubscribeStatus

class MetricSubscription(
        val subscribedAt: Long = System.currentTimeMillis(),
        var status: MetricSubscribeStatus = MetricSubscribeStatus.STATUS_IDLE,
        var lastValue: Long = 0L) : BaseModel() {

}
