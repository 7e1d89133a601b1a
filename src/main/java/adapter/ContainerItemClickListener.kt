/*
 * Forwards a click to the adapter's item listener, with the row's position and count item.
 */
package adapter

import android.view.View
import app.model.OwnAlarmCount

class ContainerItemClickListener(private val adapter: OwnAlarmAdapter,
                                 private val holder: OwnAlarmAdapter.OwnAlarmViewHolder,
                                 private val position: Int,
                                 private val itemData: OwnAlarmCount) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The clicked view v is ignored, and holder.container is always the view passed on, even
        // when v is null.
        adapter.itemClickListener?.onItemClick(holder.container, position, itemData)
    }
}
