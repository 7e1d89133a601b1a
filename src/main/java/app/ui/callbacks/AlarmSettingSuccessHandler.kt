/*
 * On a successful alarm-setting response, closes the progress dialog, clears the selected
 * statuses, hides the menu button and confirms with a short toast.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Toast
import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.ui.activity.AlarmSettingResourceActivity
import io.reactivex.rxjava3.functions.Consumer
import app.common.ToastUtils

class AlarmSettingSuccessHandler(private val activity: AlarmSettingResourceActivity) : Consumer<UcloudResponse> {
    override fun accept(response: UcloudResponse) {
        activity.progressDialog.dismiss()
        activity.selectedStatuses.clear()
        activity.btn_menu.visibility = View.INVISIBLE
        ToastUtils.showToast(activity, R.string.message_alarm_setting_success, Toast.LENGTH_SHORT).show()
        // Done last, so the cleared selection and hidden button are in place before the state
        // changes.
        activity.setState(activity.stateLoading)
    }
}
