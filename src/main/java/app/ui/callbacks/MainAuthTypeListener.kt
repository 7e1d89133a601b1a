/*
 * Watches the loaded auth mode and updates the alarm box button and the loading state only when
 * the mode differs from the activity's startMode.
 */
package app.ui.callbacks

import android.view.View
import cn.selvalio.rlm.ui.activity.MainActivity
import log.Logger
import androidx.lifecycle.Observer

class MainAuthTypeListener (private val activity: MainActivity) : Observer<Any?> {

    override fun onChanged(obj: Any?) {
        // A non-Int value fails this cast, while null stays null.
        val mode = obj as Int?
        Logger.debug(activity.tag, "[loadDataAuthType]: $mode [curAuthType]:${activity.startMode}")
        // Only react when the loaded auth type differs from the current one
        if (mode == null || activity.startMode != mode) {
            // The done and running modes both show the loading state and differ only in button
            // visibility. Any other mode only hides the button. A mode equal to startMode changes
            // nothing.
            if (mode == AlarmViewModel.statusDone) {
                activity.btn_alarm_box.visibility = View.INVISIBLE
                activity.setState(activity.stateLoading)
            } else if (mode == AlarmViewModel.statusRunning) {
                activity.btn_alarm_box.visibility = View.VISIBLE
                activity.setState(activity.stateLoading)
            } else {
                activity.btn_alarm_box.visibility = View.INVISIBLE
            }
        }
    }

}
