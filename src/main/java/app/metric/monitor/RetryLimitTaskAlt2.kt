/*
 * Counts one retry on a rate view; once above 5, passes null to showMetric.
 */
package app.metric.monitor

class RetryLimitTaskAlt2(val handler: RateMetricView) : Runnable {
    override fun run() {
        ++handler.retryCount
        if (handler.retryCount > 5) {
            handler.viewHolder.showMetric(null)
        }
    }
}
