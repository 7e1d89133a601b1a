/*
 * Handles a failed refresh in ResourceAlarmsActivity: ends the holder's refresh as unsuccessful,
 * shows the error text and switches the screen to its empty state.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.ResourceAlarmsActivity
import io.reactivex.rxjava3.functions.Consumer
import org.jetbrains.annotations.NotNull

class AlarmRefreshErrorConsumer(@NotNull val refreshHolder: ResourceAlarmsActivity.ListHolder, @NotNull val activity: ResourceAlarmsActivity) : Consumer<Any> {

    override fun accept(o: Any) {
        val err = o as Throwable
        refreshHolder.refreshLayout.finishRefresh(0, false, false)
        // A Throwable with no message shows an empty string.
        activity.holderError.showMessage(err.message ?: "")
        activity.setState(activity.stateEmpty)
    }
}
