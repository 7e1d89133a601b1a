/*
 * Handles a failed pull-to-refresh of the resource list. It stops the refresh indicator, then
 * shows the error message and the error state.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.AlarmSettingResourceActivity
import io.reactivex.rxjava3.functions.Consumer

class AlarmSettingResourceRefreshError(private val holder: AlarmSettingResourceActivity.ResourceListHolder,
                                       private val activity: AlarmSettingResourceActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        val error = (t as Throwable)
        // The refresh indicator is stopped first so it does not stay spinning behind the error
        // state.
        holder.refreshLayout.finishRefresh(0, false, false)
        activity.holderError.setMessage(error.message ?: "")
        activity.setState(activity.stateError)
    }
}
