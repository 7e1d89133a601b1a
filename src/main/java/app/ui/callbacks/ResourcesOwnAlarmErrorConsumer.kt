/*
 * Reports a failed load by printing the stack trace and switching the screen to its error state.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.ResourcesOwnAlarmActivity
import io.reactivex.rxjava3.functions.Consumer

class ResourcesOwnAlarmErrorConsumer(private val activity: ResourcesOwnAlarmActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        // A null message becomes empty text.
        activity.holderError.emptyText.text = throwable.message ?: ""
        activity.setState(activity.stateError)
    }
}
