/*
 * Handles a failed alarm-history load-more: logs the error, sets the activity's empty-list text,
 * closes the load-more footer as failed and shows the message as a short toast.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.ui.activity.AlarmListActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

/**
 * Loads more alarm history items failed.
 * Set the UI to post the message to user.
 */
class AlarmListErrorConsumer(
        private val activity: AlarmListActivity,
        private val refreshLayout: RefreshLayout
) : Consumer<Any> {
    override fun accept(throwable: Any) {
        // The cast throws ClassCastException if anything but a Throwable arrives.
        val e = throwable as Throwable
        with(activity) {
            Logger.errorWithThrowable(tag, "getAlarmHistory failed!", e)
            // The empty text is visible only when no alarms are loaded; INVISIBLE keeps its layout
            // space.
            txt_refresh_empty.visibility = if (simpleAlarms.size == 0) View.VISIBLE else View.INVISIBLE
            refreshLayout.finishLoadMore(0, false, false)
            ToastUtils.makeToast(activity, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
