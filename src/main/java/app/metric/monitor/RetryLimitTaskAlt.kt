/*
 * Counts a retry on a rate view; past 5 retries, passes null to showMetric.
 */
package app.metric.monitor

class RetryLimitTaskAlt(val handler: RateMetricView) : Runnable {
    override fun run() {
        ++handler.retryCount
        if (handler.retryCount > 5) {
            handler.viewHolder.showMetric(null)
        }
    }
}
