/*
 * Handles the server reply to clearing all alarms. On success it removes the app's notifications;
 * on failure it shows the server message. In both cases it triggers a list refresh on the
 * activity.
 */
package app.ui.callbacks

import android.app.NotificationManager
import android.content.Context
import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.ui.activity.AlarmListActivity
import io.reactivex.rxjava3.functions.Consumer

class ClearAlarmsResponseConsumer(private val activity: AlarmListActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        val response = t as UcloudResponse
        activity.progressDialog.dismiss()
        // A retCode of 0 counts as success, and any other value counts as failure.
        if (response.retCode == 0) {
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // cancelAll removes every notification this app has posted, so the cleared alarms no
            // longer appear there.
            notificationManager.cancelAll()
            activity.refreshLayout.autoRefresh()
        } else {
            ToastUtils.makeToast(activity, response.message, Toast.LENGTH_SHORT).show()
        }
        // This runs for both outcomes, so the list reloads even after a failed clear.
        activity.refreshLayout.autoRefresh()
    }
}
