package app.event

import cn.selvalio.rlm.data.event.EventType

/**
 * The subscription states the dashboard screen tells apart, as the metric service reports them.
 */
object SubscribeStatus {
    /**
     * Each value is the EventType constant itself, so it compares equal to the status a
     * MetricStatusEvent carries.
     */
    val STATUS_CONNECTING = EventType.EVENT_SUBSCIRBE_METRIC_CONNECTING
    val STATUS_CONNECTED = EventType.EVENT_SUBSCIRBE_METRIC_READY
    val STATUS_SEVER_ERROR = EventType.EVENT_SUBSCIRBE_METRIC_ERROR
    val STATUS_NOT_ORIGIN = EventType.EVENT_SUBSCIRBE_METRIC_HEARTBEAT_EXCEPTION
    val STATUS_NO_PERMISSION = EventType.EVENT_SUBSCIRBE_METRIC_NOT_REPORT
}
