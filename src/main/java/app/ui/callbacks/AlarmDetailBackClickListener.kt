/*
 * Click listener that sends a tap to the activity's own back handling; the clicked view is
 * ignored.
 */
package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.ui.activity.AlarmDetailActivity

class AlarmDetailBackClickListener(private val activity: AlarmDetailActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.onBackPressed()
    }
}
