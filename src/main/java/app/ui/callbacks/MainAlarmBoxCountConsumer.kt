package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.MainActivity
import androidx.lifecycle.Observer

/**
 * Shows the received alarm count on [MainActivity]'s alarm box button.
 */
class MainAlarmBoxCountConsumer(private val activity: MainActivity) : Observer<Any?> {
    override fun onChanged(count: Any?) {
        // The cast throws ClassCastException unless the count is a Long; toInt keeps only the low
        // 32 bits.
        count as Long
        activity.btn_alarm_box.showNumber(count.toInt())
    }
}
