package app.metric.monitor

// The name the chart card gives its base class.
typealias MetricView = MetricWidget
