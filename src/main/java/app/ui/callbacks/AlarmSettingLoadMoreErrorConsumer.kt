/*
 * Handles a failed resource load-more: ends the holder's load-more as failed and switches the
 * activity to its error state with the exception message.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.AlarmSettingResourceActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Handles a failed load-more request of the resource list.
 */
class AlarmSettingLoadMoreErrorConsumer(
        private val holder: AlarmSettingResourceActivity.ResourceListHolder,
        private val activity: AlarmSettingResourceActivity
) : Consumer<Any> {
    override fun accept(throwable: Any) {
        val e = throwable as Throwable
        with(activity) {
            holder.refreshLayout.finishLoadMore(0, false, false)
            // A null message becomes an empty string.
            holderError.setMessage(e.message ?: "")
            setState(stateError)
        }
    }
}
