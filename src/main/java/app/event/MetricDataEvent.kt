package app.event

import events.ViewEvent

/**
 * The first metric data arrived, duration ms after subscribing.
 */
class MetricDataEvent(val duration: Long) : ViewEvent(Type.METRIC_SUBSCRIBE)
