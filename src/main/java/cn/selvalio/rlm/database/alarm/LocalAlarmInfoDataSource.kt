/*
 * Implements AlarmInfoDataSource over the AlarmInfoDao of UlarmDatabase, shared as one instance
 * from getInstance. Most methods forward to the DAO unchanged. The two paging methods check their
 * arguments, read the user's total, choose the unread-only or unfiltered query, and wrap the rows,
 * total and page size in a Page. The @Synchronized methods lock the instance against each other,
 * and Java monitors are reentrant, so getAlarmsPages can call getTotalCount while holding the
 * lock.
 */
package cn.selvalio.rlm.database.alarm

import android.content.Context
import cn.selvalio.rlm.database.Page
import cn.selvalio.rlm.database.UlarmDatabase
import app.common.AppExecutors
import exception.InvalidArgumentException

internal class LocalAlarmInfoDataSource private constructor(private val alarmInfoDao: AlarmInfoDao) : AlarmInfoDataSource {

    private val TAG = LocalAlarmInfoDataSource::class.java.simpleName

    /**
     * 根据接收时间大于服务器告警ID数量
     */
    @Synchronized
    override fun countNewerRecv(userId: String, id: Long): Long {
        return alarmInfoDao.countNewerRecv(userId, id)
    }

    override fun countUnread(userId: String): Long {
        return alarmInfoDao.countUnread(userId)
    }

    override fun deleteAlarms(alarmInfos: List<AlarmInfo>) {
        alarmInfoDao.deleteAlarms(alarmInfos)
    }

    override fun deleteAllAlarms() {
        alarmInfoDao.deleteAllAlarms()
    }

    /**
     * Throws InvalidArgumentException for pageIndex < 0 or pageSize < 1. pageIndex goes to the DAO
     * as the row offset unchanged, and the Page gets 0 as its first argument. The total is the
     * user's full count even when isOnlyUnread limits rows to readStatus 0.
     */
    @Synchronized
    override fun getAlarmsPages(userId: String, pageIndex: Long, pageSize: Int, isOnlyUnread: Boolean): Page<AlarmInfo> {
        if (pageIndex < 0) {
            throw InvalidArgumentException("pageIndex is < 0 ($pageIndex)!")
        }
        if (pageSize < 1) {
            throw InvalidArgumentException("pageSize is < 1 ($pageSize)!")
        }
        val totalCount = this.getTotalCount(userId)
        return Page(0L, if (isOnlyUnread) this.alarmInfoDao.getAlarmsPagesWithReadStatus(userId, pageIndex, pageSize, 0)
        else this.alarmInfoDao.getAlarmsPages(userId, pageIndex, pageSize),
                totalCount, pageSize)
    }

    @Synchronized
    override fun getTotalCount(userId: String): Long {
        return this.alarmInfoDao.getTotalCount(userId)
    }

    /**
     * Sets insertTime to the current millis on the caller's own object, inserts it with REPLACE,
     * and returns that same object.
     */
    @Synchronized
    override fun insertAlarm(alarmInfo: AlarmInfo): AlarmInfo {
        alarmInfoDao.let {
            alarmInfo.insertTime = System.currentTimeMillis()
            it.insertAlarm(alarmInfo)
        }
        return alarmInfo
    }

    override fun queryMetricNameGroup(userId: String): List<String> {
        return alarmInfoDao.queryMetricNameGroup(userId)
    }

    override fun queryPriorityMax(): Int {
        return alarmInfoDao.queryPriorityMax()
    }

    @Synchronized
    override fun updateAlarm(alarmInfo: AlarmInfo) {
        alarmInfoDao.updateAlarm(alarmInfo)
    }

    override fun updateAllRead(userId: String) {
        alarmInfoDao.updateAllRead(userId)
    }

    override fun updateAlarm(alarmInfos: List<AlarmInfo>) {
        alarmInfoDao.updateAlarm(alarmInfos)
    }

    /**
     * This overload also rejects recvTime < 0. recvTime is an alarm id whose receiveTime caps the
     * rows, and it is also passed as the Page's first argument.
     */
    @Synchronized
    override fun getAlarmsPages(userId: String, recvTime: Long, pageIndex: Long, pageSize: Int, isOnlyUnread: Boolean): Page<AlarmInfo> {
        if (recvTime < 0) {
            throw InvalidArgumentException("recvTime is < 0 ($recvTime)!")
        }
        if (pageIndex < 0) {
            throw InvalidArgumentException("pageIndex is < 0 ($pageIndex)!")
        }
        if (pageSize < 1) {
            throw InvalidArgumentException("pageSize is < 1 ($pageSize)!")
        }
        val totalCount = this.getTotalCount(userId)
        // Both branches multiply pageIndex by pageSize to get the row offset, e.g. page 2 of 20
        // gives offset 40.
        return Page(recvTime, if (isOnlyUnread) this.alarmInfoDao.getAlarmsPagesWithReadStatus(userId, recvTime, pageIndex * pageSize, pageSize, 0)
        else this.alarmInfoDao.getAlarmsPages(userId, recvTime, pageIndex * pageSize, pageSize),
                totalCount, pageSize)
    }

    companion object {
        private var INSTANCE: LocalAlarmInfoDataSource? = null

        /**
         * The first call builds the instance from UlarmDatabase's alarmInfoDao. Later calls return
         * that instance and do not use context.
         */
        internal fun getInstance(context: Context, appExecutors: AppExecutors? = null): LocalAlarmInfoDataSource {
            if (INSTANCE == null) {
                synchronized(javaClass) {
                    INSTANCE = LocalAlarmInfoDataSource(UlarmDatabase.getInstance(context).alarmInfoDao())
                }
            }
            return INSTANCE!!
        }
    }


}
