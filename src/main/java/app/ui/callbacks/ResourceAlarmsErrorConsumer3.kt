/*
 * Shows a failed request's message as a long toast on the resource alarms screen, and does nothing
 * else.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.ui.activity.ResourceAlarmsActivity
import io.reactivex.rxjava3.functions.Consumer

class ResourceAlarmsErrorConsumer3(private val activity: ResourceAlarmsActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        // This assumes the value is a Throwable. A null message gives a toast with no text.
        ToastUtils.makeToast(activity, (t as Throwable).message, Toast.LENGTH_LONG).show()
    }
}
