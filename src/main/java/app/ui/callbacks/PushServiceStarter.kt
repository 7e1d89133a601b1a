/*
 * Builds the main activity's session from the first user in the returned data set. If the
 * application reports the alarm push service is not running, it then starts that service in the
 * foreground. The session is set first because the service intent carries it. A null or empty data
 * set changes nothing.
 */
package app.ui.callbacks

import android.content.Intent
import app.model.DataSetResult
import app.model.UserInfo as LoginInfo
import app.model.UserSession
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.services.AlarmPushReceiveService
import cn.selvalio.rlm.ui.activity.MainActivity
import io.reactivex.rxjava3.functions.Consumer

class PushServiceStarter(private val activity: MainActivity) : Consumer<DataSetResult> {
    override fun accept(dataSet: DataSetResult) {
        if (dataSet.dataSet != null && dataSet.dataSet!!.isNotEmpty()) {
            // Only the first entry is used, and any others are ignored.
            val user: LoginInfo = dataSet.dataSet!![0]
            activity.account = UserSession().also {
                it.userId = user.userId
                it.companyId = user.companyId
                it.account = user.userEmail.toString()
                // The token comes from the application, not from the data set.
                it.token = (activity.application as UlarmApplication).onLoadToken()
            }
            (activity.application as UlarmApplication).let { application ->
                if (!application.isServiceRunning(AlarmPushReceiveService::class.java.name)) {
                    // SN defaults to an empty string when it is absent from the preferences.
                    val sn = activity.sharedPrefs.getString("SN", "")
                    val intent = Intent(activity, AlarmPushReceiveService::class.java).apply {
                        putExtra("SN", sn)
                        putExtra("user", activity.account!!)
                    }
                    // startForegroundService needs API level 26 or higher, and the started service
                    // must call startForeground soon after.
                    activity.startForegroundService(intent)
                }
            }
        }
    }
}
