package app.ui.callbacks

import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.ui.activity.ResourceAlarmsActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Switches back to the loading state after a successful request
 */
class ResourceAlarmsRefreshHandler(private val activity: ResourceAlarmsActivity) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        val response = t as UcloudResponse
        activity.setState(activity.stateLoading)
    }
}
