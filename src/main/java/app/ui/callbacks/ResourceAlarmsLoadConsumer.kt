/*
 * Switches the resource info screen to its loading state whenever this consumer receives a value;
 * a value that is not a UcloudResponse makes the cast throw.
 */
package app.ui.callbacks

import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.ui.activity.ResourceAlarmsActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * 资源信息 获取数据 起始 Consumer
 */
class ResourceAlarmsLoadConsumer(
        val activity: ResourceAlarmsActivity
) : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as UcloudResponse
        activity.state = activity.stateLoading
    }
}
