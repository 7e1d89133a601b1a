/*
 * Shows the alarm count in parentheses after the inbox label in the title of AlarmListActivity
 * each time the count changes.
 */
package app.ui.callbacks

import app.callback.CountCallback
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.AlarmListActivity

class AlarmCountConsumer(val activity: AlarmListActivity) : CountCallback {

    override fun onChanged(result: Any?) {
        // A null count is printed as the text null, because string templates render null values
        // literally.
        val value = result as Long?
        activity.txt_title.text = "${activity.getString(R.string.inbox_msg)} ($value)"
    }
}
