/*
 * Handles the response to clearing alarms. It dismisses the progress dialog in both outcomes.
 * Return code 0 cancels all of the app's notifications and starts a list refresh. Any other code
 * toasts the server's message.
 */
package app.ui.callbacks

import android.app.NotificationManager
import android.content.Context
import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.ui.activity.AlarmListActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Handles the result of clearing all alarms
 */
class ClearAlarmsResponseHandler(private val activity: AlarmListActivity) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        val response = t as UcloudResponse
        activity.progressDialog.dismiss()

        if (response.retCode == 0) {
            val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancelAll() // Clear notification bar, after deleting success
            // autoRefresh runs the refresh layout's refresh, so the list reloads without the
            // cleared alarms.
            activity.refreshLayout.autoRefresh()
        } else {
            ToastUtils.makeToast(activity, response.message, Toast.LENGTH_SHORT).show()
        }
    }
}
