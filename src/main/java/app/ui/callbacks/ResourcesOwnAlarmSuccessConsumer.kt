/*
 * Fills the activity's alarmCounts list from a ResourcesAlarmResult and refreshes the success
 * holder's adapter, falling back to the empty state with a fixed text when no alarms came back.
 */
package app.ui.callbacks

import app.model.ResourcesAlarmResult
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.ResourcesOwnAlarmActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Shows the loaded alarms of the resource, or the empty state when there are none.
 */
class ResourcesOwnAlarmSuccessConsumer(
        private val activity: ResourcesOwnAlarmActivity
) : Consumer<Any> {
    override fun accept(any: Any) {
        val response = any as ResourcesAlarmResult
        with(activity) {
            // Content is shown first, then replaced by the empty state if the count turns out to
            // be zero.
            setState(stateContent)
            with(holderSuccess) {
                val count = response.alarms?.size ?: 0
                activity.alarmCounts.clear()
                if (count > 0) activity.alarmCounts.addAll(response.alarms!!)
                adapter.notifyDataSetChanged()
                if (count == 0) {
                    setState(stateEmpty)
                    holderEmpty.emptyText.text = getString(R.string.alarm_box_is_empty)
                }
            }
        }
    }

}
