/*
 * Logs a failed clear-alarm request with its exception under the activity's tag; the user sees no
 * message.
 */
package app.ui.callbacks

import log.Logger
import cn.selvalio.rlm.ui.activity.AlarmListActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs a failed alarm clear
 */
class ClearAlarmErrorHandler(private val activity: AlarmListActivity) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        val throwable = t as Throwable
        Logger.exception(activity.tag, "clear alarm failed!", throwable)
    }
}
