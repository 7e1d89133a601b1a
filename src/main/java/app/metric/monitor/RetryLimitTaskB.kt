/*
 * Counts a retry on a raw view; past 5 retries, passes null to showMetric.
 */
package app.metric.monitor

class RetryLimitTaskB(val handler: RawMetricView) : Runnable {
    override fun run() {
        ++handler.retryCount
        if (handler.retryCount > 5) {
            handler.viewHolder.showMetric(null)
        }
    }
}
