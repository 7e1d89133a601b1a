package event

import cn.selvalio.rlm.data.bean.AlarmInfoBean
import events.ViewEvent

/**
 * An alarm whose read state changed on a detail screen; posted sticky for the alarm list.
 */
class AlarmChangedEvent(val alarm: AlarmInfoBean) : ViewEvent(Type.ALARM_UPDATED)
