package app.ui.callbacks

// The subscription-error dialog's button closes the dashboard, as DashboardExitClickListener does.
typealias SubscribeErrorClickListener = DashboardExitClickListener
