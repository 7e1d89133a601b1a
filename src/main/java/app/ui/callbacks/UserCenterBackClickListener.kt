/*
 * Click listener that makes the user center screen behave as if the back button was pressed.
 */
package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.ui.activity.UserCenterActivity

class UserCenterBackClickListener(private val activity: UserCenterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
