/*
 * Handles a failed alarm-setting request by closing the progress dialog and showing the error's
 * message in a long toast.
 */
package app.ui.callbacks

import android.widget.Toast
import cn.selvalio.rlm.ui.activity.AlarmSettingResourceActivity
import io.reactivex.rxjava3.functions.Consumer
import app.common.ToastUtils

class AlarmSettingErrorHandler(private val activity: AlarmSettingResourceActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        activity.progressDialog.dismiss()
        ToastUtils.makeToast(activity, throwable.message, Toast.LENGTH_LONG).show()
    }
}
