/*
 * Repository contract over the alarm store whose paging methods wrap results in Page and take an
 * isOnlyUnread flag instead of a raw read status; insertAlarm, unlike the DAO insert, hands an
 * AlarmInfo back.
 */
package cn.selvalio.ularm.database.alarm

import cn.selvalio.ularm.database.Page

interface AlarmInfoDataSource {
    fun getAlarmsPages(offset: Long, pageSize: Int = 20, isOnlyUnread: Boolean = false): Page<AlarmInfo>

    fun countNewerRecv(id: Long): Long

    fun countUnread(): Long

    fun getTotalCount(): Long

    fun getAlarmsPages(
        recvTime: Long,
        offset: Long,
        pageSize: Int = 20,
        isOnlyUnread: Boolean = false
    ): Page<AlarmInfo>

    fun insertAlarm(alarmInfo: AlarmInfo): AlarmInfo

    fun updateAlarm(alarmInfo: AlarmInfo)

    fun updateAlarm(alarmInfos: List<AlarmInfo>)

    fun updateAllRead()

    fun queryPriorityMax(): Int

    fun queryMetricNameGroup(): List<String>
}
