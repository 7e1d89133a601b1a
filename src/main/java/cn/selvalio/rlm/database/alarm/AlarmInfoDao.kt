/*
 * Room queries over the AlarmInfo table. Most are scoped by userId; deleteAllAlarms and
 * queryPriorityMax cover every user. The paging queries order by id descending with limit and
 * offset. The recvTime variants pass an alarm id, and a subquery compares against that alarm's
 * receiveTime.
 */
package cn.selvalio.rlm.database.alarm

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface AlarmInfoDao {

    /**
     * 统计未读告警总数
     */
    @Query("select count(id) from AlarmInfo where readStatus = 0 and userId=:userId")
    fun countUnread(userId: String): Long

    /**
     * 根据接收时间大于服务器告警ID数量
     */
    @Query("select count(id) from AlarmInfo where receiveTime > (select receiveTime from AlarmInfo where id=:recvTime) and userId=:userId")
    fun countNewerRecv(userId: String, recvTime: Long): Long

    /**
     * Rows are matched by their primary key id, and the other fields of the passed objects play no
     * part.
     */
    @Delete
    fun deleteAlarms(alarmInfos: List<AlarmInfo>)

    /**
     * There is no userId filter, so this clears the alarms of every user.
     */
    @Query("DELETE FROM AlarmInfo")
    fun deleteAllAlarms()

    /**
     * 根据分页查询告警
     */
    @Query("select * from AlarmInfo where userId=:userId order by id desc limit :pageSize offset :offset")
    fun getAlarmsPages(userId: String, offset: Long, pageSize: Int = 20): List<AlarmInfo>

    /**
     * 根据分页查询告警，接收时间不晚于指定告警
     */
    @Query("select * from AlarmInfo where userId=:userId and receiveTime<=(select receiveTime from AlarmInfo where id=:recvTime) order by id desc limit :pageSize offset :offset")
    fun getAlarmsPages(userId: String, recvTime: Long, offset: Long, pageSize: Int = 20): List<AlarmInfo>

    /**
     * 根据分页查询告警
     * @param readStatus 告警的阅读状态，0：表示未读，1：表示已读
     */
    @Query("select * from AlarmInfo where userId=:userId and readStatus=:readStatus order by id desc limit :pageSize offset :offset")
    fun getAlarmsPagesWithReadStatus(userId: String, offset: Long, pageSize: Int = 20, readStatus: Int = 0): List<AlarmInfo>

    /**
     * 根据分页查询告警（根据readStatus过滤），接收时间不晚于指定告警
     */
    @Query("select * from AlarmInfo where userId=:userId and receiveTime<=(select receiveTime from AlarmInfo where id=:recvTime) and readStatus=:readStatus order by id desc limit :pageSize offset :offset")
    fun getAlarmsPagesWithReadStatus(userId: String, recvTime: Long, offset: Long, pageSize: Int = 20, readStatus: Int = 0): List<AlarmInfo>

    /**
     * Counts all of the user's alarms, read or unread. The paging methods use this count as the
     * page total.
     */
    @Query("select count(id) from AlarmInfo where userId=:userId")
    fun getTotalCount(userId: String): Long

    /**
     * With REPLACE, an alarm whose id already exists overwrites the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAlarm(alarmInfo: AlarmInfo)

    /**
     * Yields one entry per distinct metricName among the user's alarms.
     */
    @Query("select metricName from AlarmInfo where userId=:userId group by metricName")
    fun queryMetricNameGroup(userId: String): List<String>

    /**
     * priority is a text column, so the ordering is by string comparison. It runs across all
     * users.
     */
    @Query("select priority from AlarmInfo group by priority order by priority DESC limit 1")
    fun queryPriorityMax(): Int

    /**
     * Rows are matched by id. An alarm with no stored row is not inserted.
     */
    @Update
    fun updateAlarm(alarmInfo: AlarmInfo)

    /**
     * Only this user's unread rows change, and rows already read are left as they are.
     */
    @Query("UPDATE AlarmInfo SET readStatus=1 where readStatus = 0 and userId=:userId")
    fun updateAllRead(userId: String)

    @Update
    fun updateAlarm(alarmInfos: List<AlarmInfo>)
}
