/*
 * Click listener that sends any tap on its view to the dashboard activity's back handling.
 */
package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.ui.activity.DashboardObserveActivity

class BackClickListener(private val activity: DashboardObserveActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }

}
