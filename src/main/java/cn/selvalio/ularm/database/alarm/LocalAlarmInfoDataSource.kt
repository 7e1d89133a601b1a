/*
 * Wraps an AlarmInfoDao as an AlarmInfoDataSource, checking paging arguments and forwarding each
 * call to the DAO. Page queries come back wrapped in a Page together with the total alarm count
 * and the page size. getInstance creates one shared instance from the database's DAO on first use.
 * The paged reads, inserts, single updates, total count and newer-count calls are @Synchronized on
 * the instance, so they never run at the same time; the other methods call the DAO directly.
 */
package cn.selvalio.ularm.database.alarm

import android.content.Context

import cn.selvalio.ularm.database.Page
import cn.selvalio.ularm.database.UlarmDatabase

import r1.ParamException

import z1.AppExecutors

/**
 * Concrete implementation of a data source as a db.
 */
class LocalAlarmInfoDataSource private constructor(private val alarmInfoDao: AlarmInfoDao) : AlarmInfoDataSource {

    private val TAG = LocalAlarmInfoDataSource::class.java.simpleName

    /**
     * Negative pageIndex or a pageSize below 1 throws ParamException before any DAO call. The
     * Page's first field is fixed at 0 here, while the recvTime overload puts recvTime there.
     */
    @Synchronized
    @Throws(ParamException::class)
    override fun getAlarmsPages(pageIndex: Long, pageSize: Int, isOnlyUnread: Boolean): Page<AlarmInfo> {
        if (pageIndex < 0) throw ParamException("pageIndex is < 0 ($pageIndex)!")
        if (pageSize < 1) throw ParamException("pageSize is < 1 ($pageSize)!")
        // totalCount comes from getTotalCount whatever isOnlyUnread is. That method is also
        // @Synchronized, and because the monitor is re-entrant this nested call on the same
        // instance does not block.
        val totalCount = getTotalCount()
        return Page(0,
                if (isOnlyUnread) alarmInfoDao.getAlarmsPagesWithReadStatus(pageIndex, pageSize, 0)
                else alarmInfoDao.getAlarmsPages(pageIndex, pageSize),
                totalCount,
                pageSize)
    }

    /**
     * The unread branch passes pageIndex to the DAO unchanged. The all-alarms branch passes
     * pageIndex * pageSize instead, so pageIndex 2 with pageSize 20 sends 40.
     */
    @Synchronized
    @Throws(ParamException::class)
    override fun getAlarmsPages(recvTime: Long, pageIndex: Long, pageSize: Int, isOnlyUnread: Boolean): Page<AlarmInfo> {
        if (recvTime < 0) throw ParamException("recvTime is < 0 ($recvTime)!")
        if (pageIndex < 0) throw ParamException("pageIndex is < 0 ($pageIndex)!")
        if (pageSize < 1) throw ParamException("pageSize is < 1 ($pageSize)!")
        val totalCount = getTotalCount()
        return Page(recvTime,
                if (isOnlyUnread) alarmInfoDao.getAlarmsPagesWithReadStatus(recvTime, pageIndex, pageSize, 0)
                else alarmInfoDao.getAlarmsPages(recvTime, pageIndex * pageSize, pageSize),
                totalCount,
                pageSize)
    }

    @Synchronized
    override fun insertAlarm(alarmInfo: AlarmInfo): AlarmInfo {
        // Sets insertTime to the current wall-clock milliseconds on the caller's own object before
        // inserting, so the returned alarmInfo carries that stamp.
        alarmInfoDao.insertAlarm(alarmInfo.also { it.insertTime = System.currentTimeMillis() })
        return alarmInfo
    }

    @Synchronized
    override fun updateAlarm(alarmInfo: AlarmInfo) = alarmInfoDao.updateAlarm(alarmInfo)

    override fun updateAlarm(alarmInfos: List<AlarmInfo>) = alarmInfoDao.updateAlarm(alarmInfos)

    @Synchronized
    override fun getTotalCount(): Long = alarmInfoDao.getTotalCount()

    override fun countUnread(): Long = alarmInfoDao.countUnread()

    @Synchronized
    override fun countNewerRecv(id: Long): Long = alarmInfoDao.countNewerRecv(id)

    override fun updateAllRead() = alarmInfoDao.updateAllRead()

    override fun queryMetricNameGroup(): List<String> = alarmInfoDao.queryMetricNameGroup()

    override fun queryPriorityMax(): Int = alarmInfoDao.queryPriorityMax()

    companion object {
        private var INSTANCE: LocalAlarmInfoDataSource? = null

        // The DAO is taken from UlarmDatabase only when no instance exists yet. After that the
        // same instance is returned, and context and appExecutors play no part.
        internal fun getInstance(context: Context, appExecutors: AppExecutors? = null): LocalAlarmInfoDataSource {
            if (INSTANCE == null) {
                synchronized(LocalAlarmInfoDataSource::javaClass) {
                    INSTANCE = LocalAlarmInfoDataSource(UlarmDatabase.getInstance(context).alarmInfoDao())
                }
            }
            return INSTANCE!!
        }
    }
}
