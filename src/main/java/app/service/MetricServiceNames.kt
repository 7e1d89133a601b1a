package app.service

// The names the dashboard screen gives the metric service's binder and listener.
typealias MetricServiceBinder = subscribe.MetricServiceBinder

/**
 * Only a name: T passes straight through to the listener type.
 */
typealias DashboardDataListener<T> = subscribe.DashboardDataListener<T>
