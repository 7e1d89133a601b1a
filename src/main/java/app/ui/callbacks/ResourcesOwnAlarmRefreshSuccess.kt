/*
 * Replaces the activity's alarmCounts with a freshly loaded list. It reports the old rows as
 * removed and the new rows as inserted, then marks the refresh as successful.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.ResourcesOwnAlarmActivity
import io.reactivex.rxjava3.functions.Consumer
import app.model.ResourcesAlarmResult

class ResourcesOwnAlarmRefreshSuccess(private val activity: ResourcesOwnAlarmActivity,
                                      private val holder: ResourcesOwnAlarmActivity.ResourceListHolder)
    : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as ResourcesAlarmResult
        val data = result.resourcesOwnAlarm
        val dataSize = data?.size ?: 0
        // Report removal of the old rows before inserting the new ones
        val oldDataSize = activity.alarmCounts.size
        activity.alarmCounts.clear()
        // For example, 3 old rows and 5 new ones give a removal of range (0, 3) and then an
        // insertion of range (0, 5).
        if (oldDataSize > 0) {
            holder.adapter.notifyItemRangeRemoved(0, oldDataSize)
        }
        if ((data != null) && (data.size > 0)) {
            activity.alarmCounts.addAll(data)
        }
        // When the data is null or empty, dataSize is 0, so this reports an empty insertion.
        holder.adapter.notifyItemRangeInserted(0, dataSize)
        holder.refreshLayout.finishRefresh(true)
    }
}
