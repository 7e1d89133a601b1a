/*
 * Click handler that forwards clicks to the value holder's refresh listener and does nothing while
 * none is set.
 */
package app.metric.monitor

import android.view.View

class HolderClickListenerB(val holder: ValueViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (holder.listener != null) {
            holder.listener!!.onRefresh()
        }
    }
}
