package events

import cn.selvalio.rlm.data.bean.AlarmMessageBean

/**
 * A message from the services (network trouble, login lost), or a newly pushed alarm.
 */
open class AlarmMessageEvent private constructor(type: Type, val message: String) : ViewEvent(type) {

    /**
     * A plain text message is always typed TRANSIENT_NETWORK_PROBLEM.
     */
    constructor(message: String) : this(Type.TRANSIENT_NETWORK_PROBLEM, message)

    /**
     * A missing alarm or title gives an empty message, never null.
     */
    constructor(bean: AlarmMessageBean) : this(Type.RELOAD_DATA, bean.alarm?.title ?: "")
}
