/*
 * Forwards a click to the adapter's item listener, passing the position and alarm captured when
 * this listener was built.
 */
package adapter

import android.view.View
import cn.selvalio.rlm.data.bean.AlarmInfoBean

class AlarmInfoClickListener(private val adapter: AlarmInfoAdapter2,
                          private val position: Int,
                          private val alarmData: AlarmInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        // Does nothing while the adapter has no listener set.
        adapter.itemClickListener?.onItemClick(v,
                position,
                alarmData)
    }
}
