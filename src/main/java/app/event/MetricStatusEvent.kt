package app.event

import cn.selvalio.rlm.data.event.EventType
import events.ViewEvent

/**
 * A change in the metric subscription (see SubscribeStatus), with the time since subscribing.
 */
class MetricStatusEvent(val status: EventType, val duration: Long, val message: String = "") :
    ViewEvent(Type.METRIC_SUBSCRIBE)
