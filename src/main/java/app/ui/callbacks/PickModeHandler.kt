/*
 * Switches the alarm list between normal and multi-select mode when the flag changes. Entering
 * selection slides the edit bar into view, disables the read and delete buttons, clears earlier
 * selections and makes the adapter selectable. Leaving slides the bar away and turns selection
 * off. Both paths update the menu item's icon and title.
 */
package app.ui.callbacks

import android.animation.ObjectAnimator
import android.widget.TextView
import app.callback.CountCallback
import log.DimenUtils
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.AlarmListActivity

/**
 * Toggles the alarm list's multi-select mode
 */
class PickModeHandler(private val activity: AlarmListActivity) : CountCallback {
    override fun onChanged(count: Any?) {
        val isPickMoreMode = count as Boolean
        // Without the menu item nothing changes, not even the adapter.
        if (activity.pickMoreItem != null) {
            if (isPickMoreMode) {
                activity.pickMoreItem!!.icon = activity.getDrawable(R.drawable.ic_close_email)
                // The bar starts 100 dp below its place and rises to 0 over 500 ms; the exit
                // animation runs from 0 to 100 dp.
                ObjectAnimator.ofFloat(activity.layoutEditAlarmList, "translationY", DimenUtils.dpToPx(activity, 100f), 0f).setDuration(500).start()
                activity.btnHasRead.setEnabled(false)
                activity.btnDelete.setEnabled(false)

                activity.selectedAlarms.clear()
                activity.adapter.selectable = true
                activity.adapter.selectedIds.clear()
                activity.adapter.notifyDataSetChanged()
            } else {
                activity.pickMoreItem!!.icon = activity.getDrawable(R.drawable.ic_more)
                ObjectAnimator.ofFloat(activity.layoutEditAlarmList, "translationY", 0f, DimenUtils.dpToPx(activity, 100f)).setDuration(500).start()
                activity.adapter.selectable = false
                activity.adapter.notifyDataSetChanged()
            }
            // the word beside the image says what a tap does: Done while selecting, Select otherwise
            activity.pickMoreItem!!.title = activity.getString(if (isPickMoreMode) R.string.label_done else R.string.action_pick_more)
            (activity.pickMoreItem!!.actionView as? TextView)?.apply { text = activity.pickMoreItem!!.title; setCompoundDrawablesRelativeWithIntrinsicBounds(activity.pickMoreItem!!.icon, null, null, null) }
        }
    }
}
