/*
 * On a failed search, logs the error and the time elapsed since startTime. It then ends the
 * load-more as failed with no more data and redraws the whole result list.
 */
package app.ui.callbacks

import android.os.SystemClock
import cn.selvalio.rlm.ui.activity.SearchActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.rxjava3.functions.Consumer
import log.Logger
import text.TextBuilder

class SearchErrorHandler(private val activity: SearchActivity, private val startTime: Long, private val refreshLayout: RefreshLayout) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.errorWithThrowable(activity.tag, "Resources Error", throwable)
        val end = SystemClock.elapsedRealtimeNanos()
        // startTime must also come from elapsedRealtimeNanos, and dividing by 1000000 gives whole
        // milliseconds, so 2500000 ns logs as 2 ms.
        val elapse = end - startTime
        Logger.debug(activity.tag, TextBuilder.stringBuilderOf("[搜索用时]:", elapse, " 纳秒 ").append(elapse / 1000000).append(" 毫秒").toString())
        refreshLayout.finishLoadMore(0, false, true)
        activity.adapter.notifyDataSetChanged()
    }
}
