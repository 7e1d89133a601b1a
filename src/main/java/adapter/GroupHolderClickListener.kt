/*
 * Reports a click on a group row to the adapter's item listener, with the row's position and
 * resource count.
 */
package adapter

import android.view.View
import app.model.ResourceAlarmCount

class GroupHolderClickListener(private val adapter: OwnAlarmAdapter2,
                               private val holder: OwnAlarmAdapter2.OwnAlarmHolder,
                               private val position: Int,
                               private val itemData: ResourceAlarmCount) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Passes holder.container rather than the clicked view, so the listener always gets the
        // same row view.
        adapter.itemClickListener?.onItemClick(holder.container, position, itemData)
    }
}
