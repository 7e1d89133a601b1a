package app.ui.callbacks

import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.ui.activity.AlarmDetailLiteActivity
import g5.c_2
import io.reactivex.rxjava3.functions.Consumer
import event.AlarmChangedEvent

class AlarmDetailLiteSuccess(private val activity: AlarmDetailLiteActivity) :
    Consumer<Any> {

    override fun accept(t: Any?) {
        val response = t as UcloudResponse
        // Posts an alarm-changed event with the current alarm; the response body is ignored.
        c_2.b().i(AlarmChangedEvent(activity.alarmInfo))
    }
}
