/*
 * Counts a retry; from the sixth on (count 5 to 6), passes null to showMetric.
 */
package app.metric.monitor

class RetryLimitTask(val handler: AverageMetricView) : Runnable {
    override fun run() {
        ++handler.retryCount
        if (handler.retryCount > 5) {
            handler.viewHolder.showMetric(null)
        }
    }
}
