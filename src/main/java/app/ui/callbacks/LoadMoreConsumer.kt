/*
 * Appends a loaded page of alarms to the activity's list, tells the adapter about the new rows and
 * ends the load-more state.
 */
package app.ui.callbacks

import app.model.AlarmsResult
import cn.selvalio.rlm.ui.activity.ResourceAlarmsActivity
import io.reactivex.rxjava3.functions.Consumer

class LoadMoreConsumer(private val activity: ResourceAlarmsActivity, private val pageLoader: ResourceAlarmsActivity.ListHolder) : Consumer<Any> {

    override fun accept(t: Any) {
        val response = t as AlarmsResult
        // A null alarm list counts as 0 new rows.
        val count = response.alarms?.size ?: 0
        val beforeIndex = activity.alarms.size
        if (count > 0) {
            activity.alarms.addAll(response.alarms!!)
        }
        // beforeIndex is read before the append, so the inserted range starts at the old end of
        // the list.
        pageLoader.adapter.notifyItemRangeInserted(beforeIndex, count)
        // noMoreData is true once the loaded total equals totalCount. For example, 20 shown plus
        // 10 new against a totalCount of 30 stops paging.
        pageLoader.refreshLayout.finishLoadMore(0, true, (beforeIndex + count).toLong() == response.totalCount)
    }
}
