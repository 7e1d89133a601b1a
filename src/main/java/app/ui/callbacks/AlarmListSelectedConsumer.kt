/*
 * On a successful response, drops the activity's selected alarms from its alarm list, refreshes
 * the adapter and shows the empty text once the list is empty.
 */
package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.ui.activity.AlarmListActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

/**
 * Removes the selected alarms from the list once the request succeeds.
 */
class AlarmListSelectedConsumer(private val activity: AlarmListActivity) : Consumer<Any> {
    override fun accept(any: Any) {
        any as UcloudResponse
        with(activity) {
            Logger.error(tag, "selectedAlarms.size=${selectedAlarms.size}")
            simpleAlarms.removeAll(selectedAlarms)
            adapter.notifyDataSetChanged()
            // Visibility is only set here, never hidden, so a non-empty list leaves the text as it
            // was.
            if (simpleAlarms.isEmpty()) txt_refresh_empty.visibility = View.VISIBLE
        }
    }

}
