/*
 * Applies one AlarmsResult to AlarmListActivity. It publishes the total count to the view model
 * and replaces the adapter's backing list with the returned alarms. It then ends the
 * pull-to-refresh and shows the empty label only when no alarms came back.
 */
package app.ui.callbacks

import android.view.View
import app.model.AlarmsResult
import cn.selvalio.rlm.ui.activity.AlarmListActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.rxjava3.functions.Consumer
import log.Logger
import org.jetbrains.annotations.NotNull

class AlarmListConsumer(@NotNull val activity: AlarmListActivity,
                        @NotNull val refreshLayout: RefreshLayout) : Consumer<Any> {

    override fun accept(o: Any) {
        val result = o as AlarmsResult
        Logger.info(activity.tag, "[alarmsHistory]:$result")
        activity.viewModel.totalCount.setValue(result.totalCount)
        // Clearing first means each result replaces the list instead of appending to it.
        activity.getAlarms().clear()
        val count = result.alarms?.size ?: 0
        if (count > 0) activity.getAlarms().addAll(result.alarms!!)
        activity.adapter.notifyDataSetChanged()
        // The third argument is noMoreData, so an empty page ends the refresh with no more data
        // marked.
        refreshLayout.finishRefresh(0, true, count == 0)
        activity.txt_refresh_empty.visibility =if (count == 0) View.VISIBLE else View.INVISIBLE
    }
}
