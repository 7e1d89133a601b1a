/*
 * Holds process-wide app state. At construction it starts TrueTime syncing and installs the
 * refresh header and footer creators. In onCreate it sets up logging, the API, the executor pool
 * and the account and alarm repositories, then reconciles the stored maximum priority and a device
 * serial in the UlarmConfig preferences. The activity list is filled only through addActivity and
 * emptied through removeActivity and the finish helpers; the lookup and bulk-finish helpers read
 * from it. Other helpers ask the system about battery-optimization exemption, running services and
 * running processes.
 */
package cn.selvalio.ularm

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import cn.selvalio.rlm.R
import cn.selvalio.ularm.api.UlarmApi
import cn.selvalio.ularm.database.account.AccountInfoDataSource
import cn.selvalio.ularm.database.account.AccountInfoRepository
import cn.selvalio.ularm.database.alarm.AlarmInfoRepository
import cn.selvalio.ularm.database.alarm.LocalAlarmInfoDataSource
import cn.selvalio.ularm.database.alarm.OnAlarmTableListener
import com.instacart.library.truetime.TrueTimeRx
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import logging.Logger
import executor.AppExecutors
import java.util.UUID
import kotlin.math.max
import kotlin.system.exitProcess

/**
 * Ularm应用控制
 */
class UlarmApplication : Application() {
    companion object {
        //通知渠道id
        const val NOTIFICATION_CHANNEL_ID = "ularm_notification_channel_id"
    }

    private val tag = UlarmApplication::class.java.simpleName
    //当前展示的Activity集合
    private val activities = mutableListOf<Activity>()
    //线程池
    lateinit var appExecutors : AppExecutors
    //帐号数据仓库
    lateinit var accountInfoRepository : AccountInfoRepository
    //闹钟数据仓库
    lateinit var alarmInfoRepository : AlarmInfoRepository

    init {
        // Runs when the Application object is constructed, before onCreate. The sync result is
        // only logged next to the local clock for comparison, and failures go to ThrowablePrinter.
        TrueTimeRx.build().initializeRx("182.92.12.11")
            .subscribe({ time ->
                Logger.log(tag, "[TrueTimeRx]:${time.time} [local]:" + System.currentTimeMillis())
            }, ThrowablePrinter)
        // These are static defaults that apply to SmartRefreshLayouts created afterward, so
        // setting them here covers every screen.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(WaterDropHeaderCreator)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator)
    }

    /**
     * 是否已打开某页面
     */
    fun isActivityOpened(activityClazz: Class<out Activity>): Boolean {
        // Compares simple class names only, so activity classes with the same simple name in
        // different packages count as a match.
        for ( activity in activities ) {
            if ( activity.javaClass.simpleName == activityClazz.simpleName ) return true
        }
        return false
    }

    /**
     * 添加打开的页面
     */
    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    /**
     * 启动用于提醒的Notification Channel
     */
    fun createNotificationChannel2() {
        // Notification channels exist only from API 26, so on older versions this does nothing.
        // Creating a channel with an existing id does not duplicate it, so calling this on every
        // start is harmless.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = android.app.NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
            channel.description = description
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * 通过页面名称关闭指定打开的页面
     */
    fun finishActivitiesByName(name: String) {
        // Matches are collected first and removed after the loop, because removing from the list
        // while iterating it would throw ConcurrentModificationException.
        val removalActivities = mutableListOf<Activity>()
        for ( activity in activities ) {
            if ( activity.javaClass.simpleName == name ) {
                activity.finish()
                removalActivities.add(activity)
            }
        }
        activities.removeAll(removalActivities)
    }

    /**
     * 退出应用前清理已启动的页面
     */
    fun finishAllActivitiesAndExit() {
        val removalActivities = mutableListOf<Activity>()
        for ( activity in activities ) {
            activity.finish()
            removalActivities.add(activity)
        }
        activities.removeAll(removalActivities)
        // Ends the whole process with status 0, so nothing after this call runs.
        exitProcess(0)
    }

    /**
     * 判断应用是否可忽略电池优化以在后台维持后台运行
     */
    fun isIgnoringBatteryOptimizations(): Boolean {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Below API 23 there is no battery optimization whitelist, so the app is treated as
        // already exempt.
        return if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) powerManager.isIgnoringBatteryOptimizations(packageName)
        else true
    }

    /**
     * 判断服务是否开启
     */
    fun isServiceRunning(processName: String): Boolean {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE places no limit on the list size. processName is compared with the
        // exact, fully qualified service class name.
        val runningServices = activityManager.getRunningServices(Integer.MAX_VALUE)
        runningServices.forEach {
            Logger.log(tag, "[process]: " + it.service.className + " [service]:$processName")
            if ( it.service.className == processName ) return true
        }
        return false
    }

    /**
     * 判断指定进程是否全部在运行
     */
    fun areProcessesRunning(processNames: List<String>) : Boolean {
        // An empty list returns false rather than true.
        if ( processNames.isEmpty() ) return false
        // Holds one flag per requested name. Each running process marks only the first name it
        // equals, so duplicates fail: for example, [a, a] with process a running marks index 0
        // only and returns false.
        val boolArr = BooleanArray(processNames.size) { false }
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningServices = activityManager.runningAppProcesses
        runningServices.forEach {
            for ( index in processNames.indices ) {
                val serviceClass = processNames[index]
                Logger.log(tag, "[process]: " + it.processName + " [service]:$serviceClass")
                if ( it.processName == serviceClass ) {
                    boolArr[index] = true
                    break
                }
            }
        }

        // Returns true only if every name matched a running process. For example, [a, b] with only
        // a running gives [true, false] and returns false.
        for ( value in boolArr ) {
            if ( !value ) return false
        }

        return true
    }

    /**
     * 移除指定页面
     */
    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * 请求忽略电池优化以在后台维持后台运行
     */
    @SuppressLint("BatteryLife")
    fun requestIgnoreBatteryOptimizations() {
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // NEW_TASK is required because this is started from an Application context rather than
            // an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as no activity handling the intent, is only printed.
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        Logger.log(tag, "onCreate")
        super.onCreate()
        // 初始化Log输出
        val externalFilesDir = getExternalFilesDir("LOG")
        // When external storage is unavailable, Logger receives an empty path.
        val path = externalFilesDir?.path ?: ""
        Logger.init(path)
        // 初始化API
        UlarmApi.initApi(this)
        // Both repositories share this single executor instance.
        appExecutors = AppExecutors()
        val config_sp = getSharedPreferences("UlarmConfig", Context.MODE_PRIVATE)
        accountInfoRepository = AccountInfoRepository(
                        appExecutors,
                        AccountInfoDataSource.getInstance(this, appExecutors) )
        alarmInfoRepository = AlarmInfoRepository(
                        appExecutors,
                        LocalAlarmInfoDataSource.getInstance(this, appExecutors),
                        config_sp )
        // When the listener fires, it stores the larger of the saved MAX_PRIORITY (default -1) and
        // the table's maximum, so the stored value never decreases. For example, saved 5 and table
        // 3 keeps 5.
        alarmInfoRepository.queryPriorityMax(object : OnAlarmTableListener {
            override fun onLoadPriorityMax(maxPriority: Int) {
                val priorityMax = config_sp.getInt("MAX_PRIORITY", -1)
                val editor = config_sp.edit()
                editor.putInt("MAX_PRIORITY", max(priorityMax, maxPriority))
                // commit writes synchronously on the calling thread, unlike apply.
                editor.commit()
            }
        })
        // The serial is generated once as a random UUID and kept across launches; only a missing
        // or blank value causes a new one to be written.
        if ( config_sp.getString("SN", null).isNullOrBlank() ) {
            val editor = config_sp.edit()
            editor.putString("SN", UUID.randomUUID().toString())
            editor.commit()
        }
        // 创建Notification Channel
        createNotificationChannel2()
    }
}
