/*
 * Logs a failed alarm read under the activity's tag, passing along the error and a message built
 * from the current alarm's id.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.AlarmDetailLiteActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class AlarmDetailLiteReadError(private val activity: AlarmDetailLiteActivity) :
    Consumer<Any> {

    override fun accept(t: Any) {
        val throwable = (t as Throwable)
        // For an alarm id of 42, the message reads "read alarm:42 failed!".
        Logger.errorWithThrowable(
                activity.tag,
                StringBuilder("read alarm:")
                        .append(activity.alarmInfo.id).append(" failed!").toString(),
                throwable)
    }
}
