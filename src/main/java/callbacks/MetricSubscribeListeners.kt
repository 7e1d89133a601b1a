package callbacks

// The names MetricPresenter gives the dialogs' subscription callbacks.
typealias MetricSubscribeDataListener = app.ui.callbacks.MetricSubscribeCallback

/**
 * Only a name: both names give the same callback type.
 */
typealias MetricSubscribeListListener = app.ui.callbacks.MetricSubscribeListCallback
