/*
 * Applies a successful resource page to `ResourceListFragment`: a refresh replaces the list, while
 * a load-more appends to it. Each resource's dashboards are sorted by `ResourceComparator` before
 * being wrapped in `ExpandableResource`. The adapter then gets a range insert for appends or a
 * full change for refreshes. An empty page clears the list only on refresh and marks the layout as
 * having no more data.
 */
package resources

import android.view.View
import app.model.ExpandableResource
import app.model.ProductsResult
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

internal class ResourceSuccessConsumer(
    private val fragment: ResourceListFragment,
    private val loadMore: Boolean,
    private val refreshLayout: RefreshLayout,
) :
    Consumer<ProductsResult> {
    override fun accept(result: ProductsResult) {
        Logger.debug(fragment.tag, "[Resources]: $result")
        // A null resource list counts as an empty page.
        val size = result.resources?.size ?: 0
        if (size > 0) {

            result.sortResources()

            if (!loadMore) {
                fragment.resources.clear()
            }
            // Taken after a possible clear; for example, with 20 rows and 10 new items, load-more
            // inserts positions 20 to 29.
            val start = fragment.resources.size
            result.resources!!.forEach {
                it.dashboards?.let { dashboards ->
                    if (dashboards.size > 1) {
                        dashboards.sortWith(ResourceComparator())
                    }
                }
                fragment.resources.add(ExpandableResource(it))
            }

            if (loadMore) {
                fragment.adapter.notifyItemRangeInserted(start, size)
            } else {
                fragment.adapter.notifyDataSetChanged()
            }
        } else {
            // An empty load-more page keeps the existing rows untouched.
            if (!loadMore) {
                fragment.resources.clear()
                fragment.adapter.notifyDataSetChanged()
            }
        }

        fragment.emptyText.visibility = if (fragment.resources.isEmpty()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        if (loadMore) {
            // Passing `size == 0` as the third argument makes an empty page end further loading.
            refreshLayout.finishLoadMore(ResourceListFragment.defaultCode, true, size == 0)
        } else {
            refreshLayout.finishRefresh(ResourceListFragment.defaultCode, true, size == 0)
        }
    }

}
