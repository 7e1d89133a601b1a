/*
 * When loading resources fails, logs the error and switches the dashboard to its empty state,
 * showing the message there through the error holder; a null message shows as an empty string.
 */
package app.ui.callbacks

import log.Logger
import cn.selvalio.rlm.ui.activity.DashboardObserveActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Shows the error state when loading the resources fails
 */
class ResourcesErrorHandler(private val activity: DashboardObserveActivity) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        val throwable = t as Throwable
        Logger.exception(activity.tag, "Resources Error: " + throwable.message, throwable)

        activity.setState(activity.stateEmpty)
        activity.errorHolder.showError(throwable.message ?: "")
    }
}
