/*
 * Lists four event kinds: network errors, new or read alarms, and token overtime.
 */
package cn.selvalio.ularm.data.event

enum class EventType {
    EVENT_NETWORK_ERROR,
    EVENT_HAS_NEW_ALARM,
    EVENT_ALARM_HAS_BEEN_READ,
    EVENT_TOKEN_OVERTIME
}
