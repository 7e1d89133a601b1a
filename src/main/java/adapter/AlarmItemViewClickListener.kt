/*
 * Turns a tap on an alarm item view into a selection toggle when the adapter is selectable, or
 * into an item click otherwise.
 */
package adapter

import android.view.View
import app.common.OnItemCheckListener
import cn.selvalio.rlm.data.bean.AlarmInfoBean

class AlarmItemViewClickListener(private val adapter: AlarmInfoAdapter, private val position: Int, private val alarmData: AlarmInfoBean) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.itemClickListener?.let {
            if (adapter.selectable) {
                // The returned flag is the selection state after the toggle, not the state before
                // it.
                val selected = adapter.toggleSelection(position, alarmData)
                // Only check listeners are told about toggles; other listeners stay silent while
                // selection mode is on.
                if (it is OnItemCheckListener<*>)
                    (it as OnItemCheckListener<AlarmInfoBean>).onItemCheck(v, position, alarmData, selected)
            } else it.onItemClick(v, position, alarmData)
        }
    }
}
