/*
 * Forwards a click on a metric item of a resource card to that metric adapter's item listener.
 */
package adapter

import android.view.View
import app.model.DashboardItem

class HeaderItemClickListener(private val adapter: ResourceAdapter.ResourceHolder.MetricAdapter,
                              private val position: Int,
                              private val itemData: DashboardItem) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position belongs to the nested metric list, not to the outer resource list.
        adapter.itemClickListener?.onItemClick(v, position, itemData)
    }
}
