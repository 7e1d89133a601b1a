/*
 * Handles a failed mark-all-read request by dismissing the progress dialog, logging the error with
 * its stack under the activity's tag, and showing the message in a short toast.
 */
package app.ui.callbacks

import android.widget.Toast
import cn.selvalio.rlm.ui.activity.AlarmListActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger
import app.common.ToastUtils

class AllReadErrorHandler(private val activity: AlarmListActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        activity.progressDialog.dismiss()
        Logger.errorWithThrowable(activity.tag, "all read failed!", throwable)
        ToastUtils.makeToast(activity, throwable.message, Toast.LENGTH_SHORT).show()
    }
}
