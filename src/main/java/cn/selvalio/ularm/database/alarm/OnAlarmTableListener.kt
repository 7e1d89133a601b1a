/*
 * Callback interface for alarm-table results. Every method has an empty default body, so an
 * implementer overrides only the events it needs.
 */
package cn.selvalio.ularm.database.alarm

import cn.selvalio.ularm.database.Page

interface OnAlarmTableListener {

    fun onInsert(isSuccess: Boolean, alarmInfo: AlarmInfo) {}

    fun onLoadAlarms(page: Page<AlarmInfo>, isLoadMore: Boolean = false) {}

    fun onUpdateAlarm(alarmInfos: List<AlarmInfo>) {}

    fun onUpdateAllRead() {}

    fun onLoadUnreadCount(count: Long) {}

    fun onLoadNewerIdCount(count: Long) {}

    fun onLoadTotalCount(totalCount: Long) {}

    fun onLoadMetricNameGroup(metricNames: List<String>) {}

    fun onLoadPriorityMax(priorityMax: Int) {}
}
