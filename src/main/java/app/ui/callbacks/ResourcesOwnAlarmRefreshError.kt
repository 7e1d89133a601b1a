/*
 * Handles a failed refresh of the resource alarm list by showing the error message as a long
 * toast.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.ui.activity.ResourcesOwnAlarmActivity
import io.reactivex.rxjava3.functions.Consumer

class ResourcesOwnAlarmRefreshError(private val activity: ResourcesOwnAlarmActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        val error = (t as Throwable)
        ToastUtils.makeToast(activity, error.message, Toast.LENGTH_LONG).show()
    }

}
