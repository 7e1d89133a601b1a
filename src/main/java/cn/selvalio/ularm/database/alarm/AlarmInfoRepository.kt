/*
 * Runs alarm-table reads and writes from AlarmInfoDataSource on the disk-IO executor and hands
 * each result to an OnAlarmTableListener on the main-thread executor. Every method follows the
 * same path: it runs the data-source call off the main thread, then posts the outcome back. All
 * but updateAlarm for a single alarm first wrap the optional callback in a WeakReference. Most
 * methods catch exceptions and post a fallback value such as 0, an empty list or a placeholder
 * page, so the listener still hears back. The only state kept here is the SharedPreferences key
 * MAX_PRIORITY, which insertAlarm raises when a higher priority arrives.
 */
package cn.selvalio.ularm.database.alarm

import android.content.SharedPreferences
import cn.selvalio.ularm.database.Page
import java.lang.ref.WeakReference
import logging.Logger
import concurrent.AppExecutors

/**
 * The executors decide which thread runs the data-source call and which runs the listener, and
 * only insertAlarm reads or writes sharedPreferences.
 */
class AlarmInfoRepository(
        private val appExecutors: AppExecutors,
        private val dataSource: AlarmInfoDataSource,
        private val sharedPreferences: SharedPreferences) {

    private val TAG = AlarmInfoRepository::class.java.simpleName

    internal fun insertAlarm(alarmInfo: AlarmInfo, callback: OnAlarmTableListener? = null) {
        // Holding the listener weakly means the queued tasks do not keep it alive; if it has been
        // collected, or was null, get() returns null and the result is dropped without a call.
        val mCallback = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                val alarm = dataSource.insertAlarm(alarmInfo)
                // -1 is the default when the key is absent, so the first insert with priority 0 or
                // higher stores its value. For example, with 3 stored, inserting priority 5 writes
                // 5, while inserting priority 2 leaves 3.
                val max = sharedPreferences.getInt("MAX_PRIORITY", -1)
                if (alarmInfo.priorityLevel > max) {
                    with(sharedPreferences.edit()) {
                        // The comparison above uses the passed-in alarmInfo, but the value written
                        // comes from the alarm returned by the data source; apply() commits the
                        // edit asynchronously.
                        putInt("MAX_PRIORITY", alarm.priorityLevel)
                        apply()
                    }
                }
                // On success the listener gets the alarm returned by insertAlarm, not the
                // argument.
                appExecutors.mainThread().execute {
                    mCallback.get()?.onInsert(true, alarm)
                }
            } catch (e: Exception) {
                Logger.error(TAG, "insert alarmInfo failed!", e)
                appExecutors.mainThread().execute {
                    // On failure the original argument is reported together with false.
                    mCallback.get()?.onInsert(false, alarmInfo)
                }
            }
        }
    }

    /**
     * Loads one page, optionally limited to unread alarms, with pageSize defaulting to 20.
     */
    internal fun getAlarmsPages(pageIndex: Long, pageSize: Int = 20, isOnlyUnread: Boolean = false, callback: OnAlarmTableListener? = null) {
        Logger.info(TAG, "[pageIndex]:$pageIndex [pageSize]:$pageSize [isOnlyUnread]:$isOnlyUnread")
        val mCallback = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                val page = dataSource.getAlarmsPages(pageIndex, pageSize, isOnlyUnread)
                appExecutors.mainThread().execute {
                    // The flag is taken from the returned page's index: index 0 gives false, and 1
                    // or more gives true.
                    mCallback.get()?.onLoadAlarms(page, page.index > 0)
                }
            } catch (e: Exception) {
                Logger.error(TAG, "getAlarmsPages failed!", e)
                appExecutors.mainThread().execute {
                    // Fallback Page built from the requested pageIndex and pageSize, so each
                    // request still gets exactly one onLoadAlarms call.
                    mCallback.get()?.onLoadAlarms(Page(pageIndex, null, 0L, pageSize), pageIndex > 0)
                }
            }
        }
    }

    /**
     * Same flow as the overload above, with recvTime also passed to the data source.
     */
    internal fun getAlarmsPages(recvTime:Long, pageIndex: Long, pageSize: Int = 20, isOnlyUnread: Boolean = false, callback: OnAlarmTableListener? = null) {
        Logger.info(TAG, "[recvTime]:$recvTime [pageIndex]:$pageIndex [pageSize]:$pageSize [isOnlyUnread]:$isOnlyUnread")
        val mCallback = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                val page = dataSource.getAlarmsPages(recvTime, pageIndex, pageSize, isOnlyUnread)
                appExecutors.mainThread().execute {
                    // Unlike the overload above, the flag here comes from the requested pageIndex
                    // rather than the returned page.
                    mCallback.get()?.onLoadAlarms(page, pageIndex > 0)
                }
            } catch (e: Exception) {
                Logger.error(TAG, "getAlarmsPages failed!", e)
                appExecutors.mainThread().execute {
                    mCallback.get()?.onLoadAlarms(Page(pageIndex, null, 0L, pageSize), pageIndex > 0)
                }
            }
        }
    }

    internal fun getTotalCount(callback: OnAlarmTableListener? = null) {
        val mCallback = WeakReference(callback)
        appExecutors.diskIO().execute {
            // There is no try block here, so if getTotalCount throws, the task ends and no
            // callback is posted.
            val count = dataSource.getTotalCount()
            appExecutors.mainThread().execute {
                mCallback.get()?.onLoadTotalCount(count)
            }
        }
    }

    internal fun queryPriorityMax(callback: OnAlarmTableListener? = null) {
        val mCallback = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                val priority = dataSource.queryPriorityMax()
                appExecutors.mainThread().execute {
                    mCallback.get()?.onLoadPriorityMax(priority)
                }
            } catch (e: Exception) {
                Logger.logError(TAG, "queryPriorityMax error!", e)
                appExecutors.mainThread().execute {
                    // After logging, 0 is posted in place of the maximum.
                    mCallback.get()?.onLoadPriorityMax(0)
                }
            }
        }
    }

    internal fun queryMetricNameGroup(callback: OnAlarmTableListener? = null) {
        val mCallback = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                val group = dataSource.queryMetricNameGroup()
                appExecutors.mainThread().execute {
                    mCallback.get()?.onLoadMetricNameGroup(group)
                }
            } catch (e: Exception) {
                Logger.logError(TAG, "queryMetricNameGroup error!", e)
                appExecutors.mainThread().execute {
                    // An empty list stands in for the group when the query throws.
                    mCallback.get()?.onLoadMetricNameGroup(listOf())
                }
            }
        }
    }

    internal fun countUnread(callback: OnAlarmTableListener? = null) {
        val mCallback = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                val count = dataSource.countUnread()
                appExecutors.mainThread().execute {
                    mCallback.get()?.onLoadUnreadCount(count)
                }
            } catch (e: Exception) {
                // The exception is not logged here; 0 is posted instead.
                appExecutors.mainThread().execute {
                    mCallback.get()?.onLoadUnreadCount(0)
                }
            }
        }
    }

    /**
     * Passes recvTime to countNewerRecv and reports its count through onLoadNewerIdCount, or 0 if
     * the call throws.
     */
    internal fun countNewerRecv(recvTime: Long, callback: OnAlarmTableListener? = null) {
        val mCallback = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                val count = dataSource.countNewerRecv(recvTime)
                appExecutors.mainThread().execute {

                    mCallback.get()?.onLoadNewerIdCount(count)
                }
            } catch (e: Exception) {
                appExecutors.mainThread().execute {
                    mCallback.get()?.onLoadNewerIdCount(0)
                }
            }
        }
    }

    /**
     * Errors are logged, and no listener is notified in either case.
     */
    internal fun updateAlarm(alarmInfo: AlarmInfo, callback: OnAlarmTableListener? = null) {
        appExecutors.diskIO().execute {
            try {
                dataSource.updateAlarm(alarmInfo)
            } catch (e: Exception) {
                Logger.logError(TAG, "updateAlarm error!", e)
            }
        }
    }

    internal fun updateAlarm(alarmInfos: List<AlarmInfo>, callback: OnAlarmTableListener? = null) {
        val mCallback = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                dataSource.updateAlarm(alarmInfos)
                appExecutors.mainThread().execute {
                    // The same list is posted on success and on failure, so onUpdateAlarm alone
                    // does not show whether the write took place.
                    mCallback.get()?.onUpdateAlarm(alarmInfos)
                }
            } catch (e: Exception) {
                Logger.logError(TAG, "updateAlarm error!", e)
                appExecutors.mainThread().execute {
                    mCallback.get()?.onUpdateAlarm(alarmInfos)
                }
            }
        }
    }

    internal fun updateAllRead(callback: OnAlarmTableListener? = null) {
        val mCallback = WeakReference(callback)
        appExecutors.diskIO().execute {
            try {
                dataSource.updateAllRead()
                appExecutors.mainThread().execute {
                    mCallback.get()?.onUpdateAllRead()
                }
            } catch (e: Exception) {
                Logger.logError(TAG, "updateAllRead error!", e)
                appExecutors.mainThread().execute {
                    // onUpdateAllRead also runs after a logged failure, so the listener is
                    // notified whether or not every alarm was marked read.
                    mCallback.get()?.onUpdateAllRead()
                }
            }
        }
    }
}
