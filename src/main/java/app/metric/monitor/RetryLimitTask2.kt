/*
 * Counts one retry; once the count exceeds 5, passes null to showMetric.
 */
package app.metric.monitor

class RetryLimitTask2(val handler: AverageMetricView) : Runnable {
    override fun run() {
        ++handler.retryCount
        if (handler.retryCount > 5) {
            handler.viewHolder.showMetric(null)
        }
    }
}
