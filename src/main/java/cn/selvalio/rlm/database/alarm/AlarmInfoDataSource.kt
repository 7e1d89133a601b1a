package cn.selvalio.rlm.database.alarm

import cn.selvalio.rlm.database.Page

/**
 * Repository contract over the alarm table; recvTime/id parameters identify an anchor alarm by its
 * id.
 */
interface AlarmInfoDataSource {

    /**
     * 统计未读告警总数
     */
    fun countUnread(userId: String): Long

    /**
     * 根据接收时间大于服务器告警ID数量
     */
    fun countNewerRecv(userId: String, id: Long): Long

    /**
     * 删除告警信息
     *
     * @param alarmInfos 需要删除的告警信息
     */
    fun deleteAlarms(alarmInfos: List<AlarmInfo>)

    /**
     * 删除所有的告警信息
     */
    fun deleteAllAlarms()

    /**
     * 根据分页查询告警
     *
     * @param offset  起始位置
     * @param pageSize 每页数量
     * @param isOnlyUnread 是否需要过滤出未读的告警
     */
    fun getAlarmsPages(userId: String, offset: Long, pageSize: Int = 20, isOnlyUnread: Boolean = false): Page<AlarmInfo>

    /**
     * 根据分页查询告警
     *
     * @param offset  起始位置
     * @param pageSize 每页数量
     * @param isOnlyUnread 是否需要过滤出未读的告警
     */
    fun getAlarmsPages(userId: String, recvTime: Long, offset: Long, pageSize: Int = 20, isOnlyUnread: Boolean = false): Page<AlarmInfo>

    /**
     * 查询告警总数
     */
    fun getTotalCount(userId: String): Long

    /**
     * 插入告警数据
     *
     * @return 返回插入后的告警数据
     */
    fun insertAlarm(alarmInfo: AlarmInfo): AlarmInfo

    /**
     * 查询告警的指标名称分组
     */
    fun queryMetricNameGroup(userId: String): List<String>

    /**
     * 查询数据库中等级最高的告警等级
     */
    fun queryPriorityMax(): Int

    /**
     * 更新告警
     */
    fun updateAlarm(alarmInfo: AlarmInfo)

    /**
     * 全部已读，更新全部的告警为已读状态
     */
    fun updateAllRead(userId: String)

    /**
     * 更新告警
     */
    fun updateAlarm(alarmInfos: List<AlarmInfo>)

}
