/*
 * Logs a failed unread-alarm-count request with its stack under the activity's tag and leaves the
 * main screen as it was.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.MainActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class UnreadAlarmsErrorHandler(private val activity: MainActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.errorWithThrowable(activity.tag, "get unread alarms count failed!", throwable)
    }
}
