/*
 * Callbacks for the results of alarm table operations, one per kind of operation. Every method has
 * an empty default body, so an implementer overrides only the events it needs.
 */
package cn.selvalio.rlm.database.alarm

import cn.selvalio.rlm.database.Page

internal interface OnAlarmTableListener {

    fun onInsert(isSuccess: Boolean, alarmInfo: AlarmInfo) {}

    fun onLoadTotalCount(totalCount: Long) {}

    fun onLoadAlarms(page: Page<AlarmInfo>, isLoadMore: Boolean = false) {}

    fun onLoadNewerIdCount(count: Long) {}

    fun onLoadPriorityMax(priorityMax: Int) {}

    fun onLoadMetricNameGroup(metricNames: List<String>) {}

    fun onDeleteAlarms() {}

    fun onUpdateAlarm(alarmInfos: List<AlarmInfo>) {}

    fun onLoadUnreadCount(count: Long) {}

    fun onUpdateAllRead() {}

    fun onClearAlarms() {}
}
