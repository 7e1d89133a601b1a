package m1

import events.AlarmMessageEvent

/**
 * A notice from the alarm push service about its connection.
 */
class NoticeEvent(message: String) : AlarmMessageEvent(message)
