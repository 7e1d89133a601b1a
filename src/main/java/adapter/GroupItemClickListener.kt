/*
 * Sends a click on an alarm product row to the adapter's item listener, with its position and
 * item.
 */
package adapter

import android.view.View
import app.model.AlarmProduct

class GroupItemClickListener(private val adapter: AlarmStateAdapter,
                             private val holder: AlarmStateAdapter.StateViewHolder,
                             private val position: Int,
                             private val itemData: AlarmProduct) : View.OnClickListener {
    override fun onClick(v: View) {
        // The holder's container stands in for the clicked view. Nothing happens if no listener is
        // set.
        adapter.itemClickListener?.onItemClick(holder.container, position, itemData)
    }
}
