/*
 * Sets up process-wide services at startup and acts as the token store that the API layer calls
 * back into. Construction starts network time sync and registers default pull-to-refresh header
 * and footer creators. onCreate then configures file logging, the map SDK, executors, preferences,
 * the API, a per-install SN and the notification channel, in that order. A hand-kept list of live
 * activities is fed by addActivity and removeActivity and read or pruned by hasActivity,
 * finishActivitiesByName and exitApp. The token is cached in memory, persisted under "token_v2",
 * and final expiry is announced through EventBus and a broadcast.
 */
package cn.selvalio.rlm

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import cn.selvalio.rlm.api.TokenHandler
import cn.selvalio.rlm.api.UlarmApi
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.google.gson.Gson
import com.instacart.library.truetime.TrueTimeRx
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import app.core.ClassicsFooterCreator
import app.core.TrueTimeConsumer
import app.core.TrueTimeErrorConsumer
import app.core.UlarmRefreshHeaderCreator
import app.model.TokenInfo
import m1.TokenExpiredEvent
import com.google.gson.JsonParseException
import log.Logger
import app.common.AppExecutors
import java.util.UUID
import kotlin.system.exitProcess

/**
 * Other code reaches these helpers by casting the application context to this class, since it
 * implements TokenHandler.
 */
class UlarmApplication : Application(), TokenHandler {
    companion object {
        const val CHANNEL_ID = "ularm_notification_channel_id"
    }

    private val TAG = UlarmApplication::class.java.simpleName

    lateinit var appExecutors: AppExecutors

    lateinit var sharedPreferences: SharedPreferences

    /**
     * In-memory token cache; null means it has not been loaded yet or was cleared.
     */
    var token: TokenInfo? = null

    /**
     * Only holds activities passed to addActivity; entries leave only through removeActivity,
     * finishActivitiesByName or exitApp.
     */
    private val activities = mutableListOf<Activity>()

    /**
     * Runs when the Application object is constructed, before onCreate, so anything started here
     * runs before sharedPreferences is assigned.
     */
    init {
        TrueTimeRx.build()
            .initializeRx("182.92.12.11")
            .subscribe(TrueTimeConsumer(this), TrueTimeErrorConsumer.instance)

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(UlarmRefreshHeaderCreator)
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator)
    }

    /**
     * Matches by simple class name only, so two activity classes with the same simple name in
     * different packages count as the same.
     */
    fun hasActivity(activityClazz: Class<out Activity>): Boolean {
        for (activity in activities) {
            if (activity.javaClass.simpleName == activityClazz.simpleName) {
                return true
            }
        }
        return false
    }

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun createNotificationChannel2() {
        val name = getString(R.string.channel_name)
        val description = getString(R.string.channel_description)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(CHANNEL_ID, name, importance)
        channel.description = description
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    fun finishActivitiesByName(name: String) {
        // Matches are collected and removed after the loop, because removing from activities while
        // iterating it would throw ConcurrentModificationException.
        val actList = mutableListOf<Activity>()
        for (activity in activities) {
            if (activity.javaClass.simpleName == name) {
                activity.finish()
                actList.add(activity)
            }
        }
        activities.removeAll(actList)
    }

    /**
     * Finishes every tracked activity, empties the list, then ends the process with status 0;
     * activities not in the list are not finished first.
     */
    fun exitApp() {
        val actList = mutableListOf<Activity>()
        for (activity in activities) {
            activity.finish()
            actList.add(activity)
        }
        activities.removeAll(actList)
        exitProcess(0)
    }

    fun isBatteryOptimizationIgnored(): Boolean {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        val ignoring = pm.isIgnoringBatteryOptimizations(packageName)
        return ignoring
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun isServiceRunning(processName: String): Boolean {
        val activityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Compares each running service's class name with the argument, logging every pair, and
        // returns true on the first exact match.
        val taskInfos = activityManager.getRunningServices(Int.MAX_VALUE)
        for (taskInfo in taskInfos) {
            Logger.debug(
                TAG,
                "[process]: ${taskInfo.service.className} [service]:$processName"
            )
            if (taskInfo.service.className == processName) {
                return true
            }
        }
        return false
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun areProcessesRunning(processNames: List<String>): Boolean {
        // An empty list returns false rather than vacuously true.
        if (processNames.isEmpty()) {
            return false
        }
        // One flag per requested name, in list order; e.g. names ["a","b"] with only "a" running
        // give [true,false] and the method returns false.
        val runningList = MutableList<Boolean>(processNames.size) {
            false
        }
        val activityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses
        for (appProcess in appProcesses) {
            for ((i, processName) in processNames.withIndex()) {
                Logger.debug(
                    TAG,
                    "[process]: ${appProcess.processName} [service]:$processName"
                )
                if (appProcess.processName == processName) {
                    runningList[i] = true
                    // Stops at the first matching name for this process, so a name listed twice is
                    // only ever marked at its first index and the result is false.
                    break
                }
            }
        }
        for (isRunning in runningList) {
            if (!isRunning) {
                return false
            }
        }
        return true
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    @SuppressLint("BatteryLife")
    fun requestIgnoreBatteryOptimizations() {
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // Required because the activity is started from the application context, which has no
            // task of its own.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as no activity handling the intent, is printed and swallowed;
            // callers get no signal.
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        Logger.debug(TAG, "onCreate")
        super.onCreate()
        // Falls back to an empty path when external storage is unavailable.
        val logDir = getExternalFilesDir("LOG")?.path ?: ""

        Logger.getInstance().setEnabled(true)
        Logger.getInstance().getFileLogWriter().initLogDirectory(logDir, 30)

        SDKInitializer.initialize(this)
        SDKInitializer.setCoordType(CoordType.BD09LL)

        appExecutors = AppExecutors()

        // Assigned before UlarmApi.initApi(this) so that any token callback into this handler
        // finds sharedPreferences initialized.
        sharedPreferences = getSharedPreferences("UlarmConfig", MODE_PRIVATE)

        //初始化sdk
        UlarmApi.initApi(this)

        val checkSN = sharedPreferences.getString("SN", null)
        // The SN is generated once per install, or again if it was stored blank; commit writes
        // synchronously so later reads see it.
        if (checkSN == null || checkSN.isBlank()) {
            //生成唯一标识放在本地
            val editor = sharedPreferences.edit()
            editor.putString("SN", UUID.randomUUID().toString())
            editor.commit()
        }

        //设置消息通知栏
        createNotificationChannel2()
    }

    override fun onLoadToken(): TokenInfo? {
        // Preferences are read only while the cache is empty; a parse failure is logged and leaves
        // token null, so the next call tries again.
        if (token == null) {
            val tokenJson = sharedPreferences.getString("token_v2", null)
            if (tokenJson != null) {
                try {
                    val gson = Gson()
                    token = gson.fromJson(tokenJson, TokenInfo::class.java)
                } catch (exception: JsonParseException) {
                    Logger.errorWithThrowable(TAG, "Parse token json failed", exception)
                }
            }
        }
        return token
    }

    override fun onSaveToken(token: TokenInfo?) {
        this.token = token
        val editor = sharedPreferences.edit()
        // A null token stores null, which SharedPreferences treats as removing the key; apply
        // writes asynchronously.
        editor.putString("token_v2", token?.toString())
        editor.apply()
    }

    override fun tokenFinallyExpired(action: String, cancelToken: TokenInfo?) {
        // Expiry is announced twice: to EventBus subscribers and to broadcast receivers, both
        // carrying the action string.
        EventBus.getDefault().post(TokenExpiredEvent(action))
        val intent = Intent("cn.selvalio.rlm.broadcast.TOKEN_EXPIRED")
        intent.putExtra("action", action)
        sendBroadcast(intent)
    }
}
