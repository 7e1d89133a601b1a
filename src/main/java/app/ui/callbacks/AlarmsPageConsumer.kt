/*
 * Replaces the alarm list of ResourceAlarmsActivity with one result page. It redraws the holder's
 * adapter and ends the refresh, telling the layout whether every alarm has now been loaded.
 */
package app.ui.callbacks

import app.model.AlarmsResult
import cn.selvalio.rlm.ui.activity.ResourceAlarmsActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.rxjava3.functions.Consumer
import org.jetbrains.annotations.NotNull

class AlarmsPageConsumer(@NotNull val activity: ResourceAlarmsActivity,
                         @NotNull val refreshHolder: ResourceAlarmsActivity.ListHolder,
                         @NotNull val refreshLayout: RefreshLayout) : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as AlarmsResult
        // A null alarms list counts as zero.
        val count = result.alarms?.size ?: 0
        activity.getAlarms().clear()
        if (count > 0) activity.getAlarms().addAll(result.alarms!!)
        refreshHolder.adapter.notifyDataSetChanged()
        // No more data is marked when the alarms received equal totalCount; for example, 20 alarms
        // with totalCount 20 gives true, and with 35 gives false.
        refreshLayout.finishRefresh(0, true, count.toLong() == result.totalCount)
    }
}
