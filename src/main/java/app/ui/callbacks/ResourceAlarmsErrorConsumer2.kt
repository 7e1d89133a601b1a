/*
 * Shows the error message of a failed resource alarms request as a long toast; nothing else on the
 * screen changes.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.ui.activity.ResourceAlarmsActivity
import io.reactivex.rxjava3.functions.Consumer

class ResourceAlarmsErrorConsumer2(private val activity: ResourceAlarmsActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils
                .makeToast(activity, throwable.message, Toast.LENGTH_LONG)
                .show()
    }
}
