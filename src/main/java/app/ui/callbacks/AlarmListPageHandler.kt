/*
 * Appends one page of alarms to the activity's list and publishes the total count. It inserts the
 * new items in the adapter after the old ones and ends the load-more. The empty text shows only
 * when both the old list and the page are empty.
 */
package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.ui.activity.AlarmListActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.model.AlarmsResult
import io.reactivex.rxjava3.functions.Consumer

class AlarmListPageHandler(private val activity: AlarmListActivity, private val refreshLayout: RefreshLayout) : Consumer<AlarmsResult> {
    override fun accept(alarmsResult: AlarmsResult) {
        activity.viewModel.totalCount.setValue(alarmsResult.totalCount)
        val oldItemCount = activity.alarms.size
        val itemCount = alarmsResult.alarms?.size ?: 0
        if (itemCount > 0) {
            activity.alarms.addAll(alarmsResult.alarms!!)
            activity.adapter.notifyItemRangeInserted(oldItemCount, itemCount)
        }
        // The last argument tells the layout there is no more data when this page came back empty.
        refreshLayout.finishLoadMore(0, true, itemCount == 0)
        activity.txt_refresh_empty.visibility = if (oldItemCount + itemCount == 0) View.VISIBLE else View.INVISIBLE
    }
}
