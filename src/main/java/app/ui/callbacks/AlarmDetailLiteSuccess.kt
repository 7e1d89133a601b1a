/*
 * When an alarm detail response arrives, this posts a sticky AlarmChangedEvent carrying the
 * activity's current alarm info. Because the event is sticky, subscribers that register later
 * still receive it.
 */
package app.ui.callbacks

import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.ui.activity.AlarmDetailLiteActivity
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.functions.Consumer
import event.AlarmChangedEvent

class AlarmDetailLiteSuccess(private val activity: AlarmDetailLiteActivity) :
    Consumer<Any> {

    override fun accept(t: Any) {
        val response = t as UcloudResponse
        EventBus.getDefault().postSticky(AlarmChangedEvent(activity.alarmInfo))
    }
}
