/*
 * Forwards a click on an expandable resource row to the resource adapter's item listener.
 */
package adapter

import android.view.View
import app.model.ExpandableResource

class OuterItemClickListener(private val adapter: ResourceAdapter,
                             private val position: Int,
                             private val itemData: ExpandableResource) : View.OnClickListener {
    override fun onClick(v: View) {
        // Position and item are fixed when the listener is built, so a rebound row needs a new
        // instance.
        adapter.itemClickListener?.onItemClick(v,
                position,
                itemData)
    }
}
