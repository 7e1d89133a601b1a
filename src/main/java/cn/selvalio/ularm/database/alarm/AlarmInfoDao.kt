/*
 * Room DAO over table_alarm_info that pages alarms newest first by receive_time, counts them, and
 * writes them back with replace-on-conflict inserts. A caller can fix a receive_time anchor when
 * it loads the first page and pass it to the anchored queries, so rows that arrive later neither
 * shift offsets nor repeat entries; countNewerRecv then tells how many have arrived since.
 */
package cn.selvalio.ularm.database.alarm

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AlarmInfoDao {

    /**
     * Offset counts rows, not pages: offset 40 with pageSize 20 returns the 41st to 60th newest
     * rows.
     */
    @Query(
        "select * from table_alarm_info " +
                "order by `receive_time` DESC limit :pageSize offset :offset"
    )
    fun getAlarmsPages(offset: Long, pageSize: Int = 20): List<AlarmInfo>

    /**
     * The comparison is strictly greater, so rows received at exactly recvTime are not counted.
     */
    @Query(
        "select count(1) from table_alarm_info" +
                " where `receive_time` > :recvTime"
    )
    fun countNewerRecv(recvTime: Long): Long

    @Query(
        "select count(1) from table_alarm_info"
    )
    fun getTotalCount(): Long

    @Query(
        "select * from table_alarm_info " +
                "where `receive_time` <= :recvTime " +
                "order by `receive_time` DESC " +
                "limit :pageSize offset :offset"
    )
    fun getAlarmsPages(recvTime: Long, offset: Long, pageSize: Int = 20): List<AlarmInfo>

    /**
     * insertAlarm and both updateAlarm variants perform the same upsert, and a row with a clashing
     * key is replaced whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAlarm(alarmInfo: AlarmInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateAlarm(alarmInfo: AlarmInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateAlarm(alarmInfos: List<AlarmInfo>)

    @Query("update table_alarm_info set `read_status` = 1")
    fun updateAllRead()

    /**
     * readStatus defaults to 0, the same unread value that countUnread filters on.
     */
    @Query(
        "select * from table_alarm_info " +
                "where `read_status` = :readStatus " +
                "order by `receive_time` DESC limit :pageSize offset :offset"
    )
    fun getAlarmsPagesWithReadStatus(
        offset: Long,
        pageSize: Int = 20,
        readStatus: Int = 0
    ): List<AlarmInfo>

    @Query("select count(1) from table_alarm_info where `read_status` = 0")
    fun countUnread(): Long

    @Query("select MAX(`priority_int`) from table_alarm_info")
    fun queryPriorityMax(): Int

    /**
     * 查询所有不重复的指标名
     */
    @Query("select DISTINCT metric_name from table_alarm_info")
    fun queryMetricNameGroup():List<String>

    @Query(
        "select * from table_alarm_info " +
                "where `receive_time` <= :recvTime AND `read_status` = :readStatus " +
                "order by `receive_time` DESC " +
                "limit :pageSize offset :offset"
    )
    fun getAlarmsPagesWithReadStatus(
        recvTime: Long,
        offset: Long,
        pageSize: Int = 20,
        readStatus: Int = 0
    ): List<AlarmInfo>
}
