/*
 * Runs when an alarm history refresh fails. It logs the error, shows the empty hint only if the
 * activity holds no alarms, stops the refresh animation and toasts the error message.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Toast
import app.common.ToastUtils
import log.Logger
import cn.selvalio.rlm.ui.activity.AlarmListActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.rxjava3.functions.Consumer

/**
 * Handles a failed alarm history refresh
 */
class AlarmHistoryErrorHandler(private val activity: AlarmListActivity, private val refreshLayout: RefreshLayout) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(t: Any) {
        val throwable = t as Throwable
        Logger.exception(activity.tag, "getAlarmHistory failed!", throwable)
        // INVISIBLE rather than GONE keeps the hint's layout space while alarms are shown.
        activity.txtRefreshEmpty.visibility = if (activity.alarms.size == 0) View.VISIBLE else View.INVISIBLE

        // Stop refresh animation
        refreshLayout.finishRefresh(0, false, false)
        // Error hint
        ToastUtils.makeToast(activity, throwable.message, Toast.LENGTH_SHORT).show()
    }
}
