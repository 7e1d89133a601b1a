/*
 * Handles a successful search: logs the result and elapsed time, rebuilds the activity's results
 * from the sorted resources, wrapping each in ExpandableResource, then resets no-more-data and
 * redraws the list.
 */
package app.ui.callbacks

import android.os.SystemClock
import app.model.ProductsResult
import app.model.ExpandableResource
import cn.selvalio.rlm.ui.activity.SearchActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

/**
 * Request resources success.
 * This displays the results and log the consuming time.
 */
class SearchSuccessConsumer(private val activity: SearchActivity, private val startTime: Long) : Consumer<Any> {
    override fun accept(any: Any) {
        val result = any as ProductsResult
        with(activity) {
            Logger.debug(tag, "[Search]: $result")
            val duration = SystemClock.elapsedRealtimeNanos() - startTime
            Logger.debug(tag, "[搜索用时]:$duration 纳秒 ${(duration / 1_000_000)} 毫秒")
            // Results are cleared first, so a null or empty resource list shows an empty list.
            results.clear()
            if ((result.resources?.size ?: 0) > 0) {
                // Sorting happens on the result before wrapping, so results keep that order.
                result.sortResources()
                for (resource in result.resources!!) results.add(ExpandableResource(resource))
            }
            with(refreshLayout){
                resetNoMoreData()
            }
            with(adapter) {
                notifyDataSetChanged()
            }
        }
    }
}
