/*
 * Closes the activity once the delete call delivers a response. The response's contents are not
 * inspected.
 */
package app.ui.callbacks

import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.ui.activity.ResourcesOwnAlarmActivity
import io.reactivex.rxjava3.functions.Consumer

class ResourcesOwnAlarmDeleteSuccess(private val activity: ResourcesOwnAlarmActivity) :
    Consumer<Any> {

    override fun accept(t: Any) {
        val response = t as UcloudResponse
        activity.finish()
    }

}
