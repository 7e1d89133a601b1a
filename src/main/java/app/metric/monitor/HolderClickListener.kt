/*
 * Click handler that forwards any click to the holder's refresh listener, if set.
 */
package app.metric.monitor

import android.view.View

class HolderClickListener(val holder: LiveChartViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View) {
        holder.listener?.onRefresh()
    }
}
