/*
 * Handles a failed search: logs the error and the time since startTime, then resets the
 * no-more-data flag and redraws the list.
 */
package app.ui.callbacks

import android.os.SystemClock
import cn.selvalio.rlm.ui.activity.SearchActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

/**
 * Request resources failed.
 * This displays and log the consuming time.
 */
class SearchErrorConsumer(private val activity: SearchActivity, private val startTime: Long) : Consumer<Any> {
    override fun accept(any: Any) {
        any as Throwable
        with(activity) {
            Logger.errorWithThrowable(tag, "Resources Error", any)
            // startTime must come from elapsedRealtimeNanos; the log divides by 1_000_000, so
            // 2_500_000 ns reads as 2 ms.
            val duration = SystemClock.elapsedRealtimeNanos() - startTime
            Logger.debug(tag, "[搜索用时]:$duration 纳秒 ${(duration / 1_000_000)} 毫秒")
            with(refreshLayout) {
                resetNoMoreData()
            }
            with(adapter) {
                notifyDataSetChanged()
            }
        }
    }
}
