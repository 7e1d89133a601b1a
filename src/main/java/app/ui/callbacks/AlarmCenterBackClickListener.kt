/*
 * Forwards a click on the alarm center back button to the activity's onBackPressed, so both behave
 * the same.
 */
package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.ui.activity.AlarmCenterActivity

/**
 * 告警管理 【返回】按钮 点击监听 Listener
 */
class AlarmCenterBackClickListener(
        val activity: AlarmCenterActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
