/*
 * Shows a failed load's message in the resource screen's error holder, blank if the message is
 * null, and switches the screen to its empty state.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.ResourceAlarmsActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * 资源信息 获取数据 错误 Consumer
 */
class ResourceAlarmsErrorConsumer(
        val activity: ResourceAlarmsActivity
) : Consumer<Any> {

    override fun accept(t: Any) {
        val err = t as Throwable
        activity.holderError.showMessage(err.message ?: "")
        activity.state = activity.stateEmpty
    }
}
