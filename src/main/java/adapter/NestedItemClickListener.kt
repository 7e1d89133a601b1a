/*
 * Passes a click on a metric inside a search result to the nested metric adapter's item listener.
 */
package adapter

import android.view.View
import app.model.DashboardItem

class NestedItemClickListener(private val adapter: ResourceSearchAdapter.ResourceViewHolder.MetricAdapter,
                              private val position: Int,
                              private val itemData: DashboardItem) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position is counted within the nested metric list, and nothing happens without a
        // listener.
        adapter.itemClickListener?.onItemClick(v, position, itemData)
    }
}
