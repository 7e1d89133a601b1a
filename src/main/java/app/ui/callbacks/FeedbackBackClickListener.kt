/*
 * Click listener that makes the feedback screen behave as if the back button was pressed.
 */
package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.ui.activity.FeedbackActivity

class FeedbackBackClickListener(private val activity: FeedbackActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
