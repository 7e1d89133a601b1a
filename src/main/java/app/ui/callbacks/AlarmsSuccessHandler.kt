/*
 * Casts the loaded result to AlarmsResult, switches the activity to its content state and hands
 * the result to the list holder for display.
 */
package app.ui.callbacks

import app.model.AlarmsResult
import cn.selvalio.rlm.ui.activity.ResourceAlarmsActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Shows the loaded alarms of the resource
 */
class AlarmsSuccessHandler(private val activity: ResourceAlarmsActivity) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        val response = t as AlarmsResult
        activity.setState(activity.stateContent)
        activity.listHolder.showData(response)
    }
}
