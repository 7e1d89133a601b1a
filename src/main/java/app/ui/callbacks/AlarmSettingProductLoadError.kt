/*
 * Handles a failed product load by printing the stack trace, putting the error message into the
 * error holder and switching to the error state.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.AlarmSettingProductActivity
import io.reactivex.rxjava3.functions.Consumer

class AlarmSettingProductLoadError(private val activity: AlarmSettingProductActivity) :
    Consumer<Any> {

    override fun accept(t: Any) {
        val error = (t as Throwable)
        error.printStackTrace()
        activity.holderError.emptyText.setText(error.message ?: "")
        activity.setState(activity.stateError)
    }
}
