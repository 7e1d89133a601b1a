/*
 * Handles an error from clearing all alarms: it closes the progress dialog, logs the failure and
 * shows the error message in a short toast.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.ui.activity.AlarmListActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class AlarmClearErrorConsumer(private val activity: AlarmListActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        // The cast throws ClassCastException if the value passed in is not a Throwable.
        val e = t as Throwable
        activity.progressDialog.dismiss()
        Logger.instance.error(activity.tag, "clear all alarms failed!", e)
        ToastUtils.makeToast(activity, e.message, Toast.LENGTH_SHORT).show()
    }
}
