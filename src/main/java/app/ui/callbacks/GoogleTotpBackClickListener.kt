/*
 * Click listener that sends a tap to the activity's own back handling.
 */
package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.ui.activity.GoogleTotpActivity

class GoogleTotpBackClickListener(private val activity: GoogleTotpActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.onBackPressed()
    }
}
