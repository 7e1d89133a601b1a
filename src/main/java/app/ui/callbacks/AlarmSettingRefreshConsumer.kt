/*
 * Handles a successful pull-to-refresh of resources: replaces the contents of the activity's
 * resources2 with the new page, redraws the whole list and ends the refresh.
 */
package app.ui.callbacks

import app.model.ResourcesResult
import cn.selvalio.rlm.ui.activity.AlarmSettingResourceActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.rxjava3.functions.Consumer

/**
 * Replaces the resource list with the refreshed data.
 */
class AlarmSettingRefreshConsumer(
        private val activity: AlarmSettingResourceActivity,
        private val holder: AlarmSettingResourceActivity.ResourceListHolder,
        private val refreshLayout: RefreshLayout
) : Consumer<Any> {
    override fun accept(any: Any) {
        val result = any as ResourcesResult
        with(activity) {
            val count = result.resources?.size ?: 0
            // Clearing first means a null or empty result leaves the list empty rather than
            // keeping old rows.
            resources2.clear()
            if (count > 0) resources2.addAll(result.resources!!)
            with(holder) {
                with(adapter) {
                    notifyDataSetChanged()
                }
            }
            // The third argument marks no more data when the page is empty.
            refreshLayout.finishRefresh(0, true, count == 0)
        }
    }
}
