/*
 * Only logs a failed read-alarms request with its stack under the activity's tag, and no UI change
 * follows.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.AlarmListActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class ReadAlarmsErrorHandler(private val activity: AlarmListActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.errorWithThrowable(activity.tag, "read alarms failed!", throwable)
    }
}
