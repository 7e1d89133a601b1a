/*
 * Handles a failed resource load by showing the error message in the error holder and switching to
 * the error state.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.AlarmSettingResourceActivity
import io.reactivex.rxjava3.functions.Consumer

class AlarmSettingResourceLoadError(private val activity: AlarmSettingResourceActivity) :
    Consumer<Any> {

    override fun accept(t: Any) {
        val throwable = (t as Throwable)
        val holder = activity.holderError
        // A null message becomes an empty string.
        holder.setMessage(throwable.message ?: "")
        activity.setState(activity.stateError)
    }
}
