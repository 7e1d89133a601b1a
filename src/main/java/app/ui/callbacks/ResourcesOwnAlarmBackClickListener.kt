package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.ui.activity.ResourcesOwnAlarmActivity

/**
 * When click BACK, it should do the same as click Android BACK BUTTON.
 */
class ResourcesOwnAlarmBackClickListener(private val activity: ResourcesOwnAlarmActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            // Delegates to the activity's own back handling, so any override there applies here
            // too.
            onBackPressed()
        }
    }
}
