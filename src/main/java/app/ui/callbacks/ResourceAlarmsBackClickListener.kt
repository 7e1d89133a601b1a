/*
 * Forwards a click on the resource info back button to the activity's onBackPressed.
 */
package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.ui.activity.ResourceAlarmsActivity

/**
 * 资源信息 【返回】按钮 点击监听 Listener
 */
class ResourceAlarmsBackClickListener(
        val activity: ResourceAlarmsActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
