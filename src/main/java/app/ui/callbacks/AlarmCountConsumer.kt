package app.ui.callbacks

import androidx.lifecycle.Observer
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.AlarmListActivity

class AlarmCountConsumer(val activity: AlarmListActivity) : Observer<Any?> {

    /**
     * A null count is printed as "null" inside the parentheses.
     */
    override fun onChanged(result: Any?) {
        val value = result as Long?
        activity.txtAlarmBox.text = "${activity.getString(R.string.inbox_msg)} ($value)"
    }
}
