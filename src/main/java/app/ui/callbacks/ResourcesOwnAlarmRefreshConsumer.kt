/*
 * When the request succeeds, the screen is put into its loading state; the response itself is not
 * read.
 */
package app.ui.callbacks

import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.ui.activity.ResourcesOwnAlarmActivity
import io.reactivex.rxjava3.functions.Consumer

class ResourcesOwnAlarmRefreshConsumer(private val activity: ResourcesOwnAlarmActivity) : Consumer<UcloudResponse> {
    override fun accept(t: UcloudResponse) {
        activity.setState(activity.stateLoading)
    }
}
