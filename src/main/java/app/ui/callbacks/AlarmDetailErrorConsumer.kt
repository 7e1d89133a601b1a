/*
 * Logs a failed alarm read with the activity's tag and the current alarm's id; the screen is left
 * unchanged.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.AlarmDetailActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class AlarmDetailErrorConsumer(private val alarmDetailActivity: AlarmDetailActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.errorWithThrowable(alarmDetailActivity.tag, "read alarm:${alarmDetailActivity.alarmInfo.id} failed!", t)
    }
}
