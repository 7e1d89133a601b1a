/*
 * Appends a loaded page of resources to the activity's resources2 list and tells the holder's
 * adapter and load-more footer about it.
 */
package app.ui.callbacks

import app.model.ResourcesResult
import cn.selvalio.rlm.ui.activity.AlarmSettingResourceActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Appends the next page of resources to the RecyclerView.
 */
class AlarmSettingLoadMoreConsumer(
        private val activity: AlarmSettingResourceActivity,
        private val holder: AlarmSettingResourceActivity.ResourceListHolder
) : Consumer<Any> {
    override fun accept(any: Any) {
        val result = any as ResourcesResult
        with(activity) {
            var count = result.resources?.size ?: 0
            val originalCount = resources2.size
            if (count > 0) resources2.addAll(result.resources!!)
            // Insertion starts at the old size: 20 existing rows plus 10 new notifies positions 20
            // to 29. An empty page notifies zero items and marks no more data.
            holder.adapter.notifyItemRangeInserted(originalCount, count)
            holder.refreshLayout.finishLoadMore(0, true, count == 0)
        }
    }
}
