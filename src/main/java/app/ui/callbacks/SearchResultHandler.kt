/*
 * Appends one page of search results and logs how long the search took. It sorts the page's
 * resources and wraps each one in an ExpandableResource added to the activity's results. It then
 * notifies the adapter of the inserted range and ends the load-more.
 */
package app.ui.callbacks

import android.os.SystemClock
import app.model.ExpandableResource
import app.model.ProductsResult
import cn.selvalio.rlm.ui.activity.SearchActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.rxjava3.functions.Consumer
import log.Logger
import text.TextBuilder

class SearchResultHandler(private val activity: SearchActivity, private val startTime: Long, private val refreshLayout: RefreshLayout) : Consumer<ProductsResult> {
    override fun accept(productResult: ProductsResult) {
        Logger.debug(activity.tag, "[Search]: $productResult")
        val end = SystemClock.elapsedRealtimeNanos()
        val elapse = end - startTime
        Logger.debug(activity.tag, TextBuilder.stringBuilderOf("[搜索用时]:", elapse, " 纳秒 ").append(elapse / 1000000).append(" 毫秒").toString())
        val itemCount = productResult.resources?.size ?: 0
        // Read before adding, so the insert starts at the old end; with 10 old and 5 new results,
        // positions 10 to 14 are inserted.
        val oldCount = activity.results.size
        if (itemCount > 0) {
            // Sorting covers only this page, so each page keeps its own order within the
            // accumulated list.
            productResult.sortResources()
            productResult.resources!!.forEach { activity.results.add(ExpandableResource(it)) }
            activity.adapter.notifyItemRangeInserted(oldCount, itemCount)
        }
        // An empty page marks the layout as having no more data.
        refreshLayout.finishLoadMore(0, true, itemCount == 0)
    }
}
