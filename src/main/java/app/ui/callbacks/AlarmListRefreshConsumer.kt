/*
 * Updates the alarm list after a refresh call succeeds and shows the empty hint once no alarms
 * remain.
 */
package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.ui.activity.AlarmListActivity
import io.reactivex.rxjava3.functions.Consumer

class AlarmListRefreshConsumer(val activity: AlarmListActivity) : Consumer<Any>{

    override fun accept(t: Any) {
        val response = t as UcloudResponse
        // In unread-only mode the selected alarms leave the shown list; otherwise the list keeps
        // them and is just redrawn.
        if (activity.unreadOnly) {
            activity.alarms.removeAll(activity.selectedAlarms)
        }
        activity.adapter.notifyDataSetChanged()
        if (activity.alarms.isEmpty()) {
            activity.txt_refresh_empty.visibility = View.VISIBLE
        }
    }
}
