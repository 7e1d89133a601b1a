/*
 * Keeps a foreground service holding a gRPC stream that pushes alarm messages for one serial
 * number and user session. onStartCommand reads the SN and user from its intent and calls
 * subscribe, which opens a plaintext OkHttp channel, sends one EstablishRequest and starts a timer
 * that resubscribes once server heartbeats stop arriving. Responses come back through this class's
 * own StreamObserver onNext, which builds beans, records heartbeat times, forwards alarms over
 * EventBus and a broadcast, and resubscribes on request errors. unsubscribe runs before each
 * subscribe and from onDestroy, stopping the timer and shutting the channel down, while a
 * token-expired broadcast stops the service. Separate socket callbacks log connection events,
 * count failed reconnects and buffer raw bytes in a bounded queue.
 */
package cn.selvalio.rlm.services

import androidx.core.app.NotificationCompat

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.provider.Settings

import cn.selvalio.rlm.R
import cn.selvalio.rlm.alarm.AlarmForwardGrpc
import cn.selvalio.rlm.alarm.EstablishRequest
import cn.selvalio.rlm.alarm.EstablishResponse
import cn.selvalio.rlm.alarm.Platform
import cn.selvalio.rlm.alarm.RetCode
import cn.selvalio.rlm.broadcast.ServiceBroadcastReceiver
import cn.selvalio.rlm.data.bean.AlarmGrpcResponseBean
import cn.selvalio.rlm.data.bean.AlarmInfoBean
import cn.selvalio.rlm.data.bean.AlarmMessageBean
import cn.selvalio.rlm.widget.JoshuaService

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.instacart.library.truetime.TrueTime

import org.greenrobot.eventbus.EventBus

import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

import io.grpc.ManagedChannel
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.stub.StreamObserver

import app.model.UserSession

import events.AlarmMessageEvent
import m1.NoticeEvent

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

import subscribe.MetricServiceBinder

import protocol.FramedMessage

import log.Logger

class AlarmPushReceiveService: JoshuaService(), StreamObserver<EstablishResponse> {

    private lateinit var notificationManager: NotificationManager
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private val tokenExpiredReceiver = TokenExpiredReceiver()
    /**
     * Set in onStartCommand, or empty when the intent has no "SN" extra; onNext puts it on each
     * message body and uses it to resubscribe.
     */
    private lateinit var sn: String
    /**
     * Held so that onNext can resubscribe after a request error without a new start command.
     */
    private var user: UserSession? = null
    /**
     * A fresh Timer is made on each subscribe because a cancelled java.util.Timer cannot schedule
     * tasks again.
     */
    private var heartBeatChecker: Timer? = null
    private var channel: ManagedChannel? = null
    private lateinit var alarmStub: AlarmForwardGrpc.AlarmForwardStub
    /**
     * Set to true just before a deliberate channel shutdown, so onError can tell that shutdown
     * apart from a network failure.
     */
    private var isClosing = false
    private var reconnectCount = 0
    /**
     * Time of the last server heartbeat in SystemClock.elapsedRealtime milliseconds; 0 means none
     * has arrived since the last subscribe.
     */
    private var lastHeartBeatTime: Long = 0


    fun onSocketConnect(addr: String, port: Int) {
        Logger.debugToFile(TAG, "[socket connect]:$addr:$port")
        notificationManager.cancel(8)
        // The socket client is never initialized, so sending the sign request always fails
        throw UninitializedPropertyAccessException("lateinit property socketClient has not been initialized")
    }

    fun onSocketConnectFailed(addr: String, port: Int) : Boolean {
        Logger.debugToFile(TAG, "[socket connect failed]:$addr:$port")
        // Pre-increment means failures 1 to 5 only count up, while the 6th passes the check,
        // resets the count to 0 and raises the over-limit broadcast and notice.
        if (++reconnectCount > 5) {
            reconnectCount = 0
            val intent = Intent(this, ServiceBroadcastReceiver::class.java)
            intent.action = "ularm.intent.action.NETWORK_RECONNECT_OVER_LIMIT"
            sendBroadcast(intent)
            EventBus.getDefault().post(NoticeEvent("与告警中心重连多次失败，请检查您的网络设置"))
        }
        // Returns true on every call, whatever the failure count.
        return true

    }


    fun onSocketDisconnect(addr: String, port: Int, isManualDisconnect: Boolean) {
        Logger.debugToFile(TAG, "[socket disconnect]:$addr:$port [isManualDisconnect]:$isManualDisconnect")
        // Only unexpected disconnects are broadcast and shown to the user; a manual disconnect is
        // just logged.
        if (! isManualDisconnect) {
            val intent = Intent(this, ServiceBroadcastReceiver::class.java)
            intent.action = "ularm.intent.action.NETWORK_DISCONNECT"
            sendBroadcast(intent)
            EventBus.getDefault().post(NoticeEvent("与告警中心链接异常断开，请检查您的网络设置"))
            Logger.error(TAG, "[socket disconnect unclean]:$addr:$port")
        }
    }

    /**
     * Holds up to 262144 single bytes; fairness orders threads that block on this queue first
     * come, first served.
     */
    private val dataQueue : BlockingQueue<Byte> = ArrayBlockingQueue(1024 * 256, true)

    @Throws(InterruptedException::class)
    fun onServiceReceive(data: ByteArray) {
        Logger.debug(TAG, "[service receive]: data length = ${data.size}")
        for (b in data) {
            // offer never blocks: once the queue is full it returns false and that byte is
            // dropped.
            dataQueue.offer(b)
        }
    }

    fun onSocketReceive(socketPackage: FramedMessage) {
        try {
            Logger.debugToFile(TAG, "[receive]:${socketPackage.text}")
            // A plain "accept" acknowledgement is not JSON and is skipped before parsing.
            if (socketPackage.text == "accept") {
                return
            }
            // Malformed text throws JsonSyntaxException, which the catch below logs with the raw
            // text.
            val bean = Gson().fromJson(socketPackage.text, AlarmMessageBean::class.java)
            // Messages that carry an alarm end here.
            if (bean.alarm != null) {
                return
            }
            // The socket client is never initialized, so sending the status request always fails
            throw UninitializedPropertyAccessException("lateinit property socketClient has not been initialized")
        }
        catch (q: JsonSyntaxException) {
            Logger.errorToFileWithThrowable(TAG,"parse rawData to Json failed!\n[rawData]:${socketPackage.text}", q)
            throw UninitializedPropertyAccessException("lateinit property socketClient has not been initialized")
        }
    }

    fun onDataStreamError(errMsg: String) {
        Logger.debugToFile(TAG, "data stream parse failed!\n[message]:$errMsg")
        // The socket client is never initialized, so sending the status request always fails
        throw UninitializedPropertyAccessException("lateinit property socketClient has not been initialized")
    }

    override fun onBind(intent: Intent?): IBinder {
        Logger.debugToFile(TAG, "onBind-> [action]: " + intent?.action)
        return MetricServiceBinder(this)
    }

    override fun onCreate() {
        super.onCreate()
        Logger.debugToFile(TAG, "onCreate")
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        registerReceiver(tokenExpiredReceiver, IntentFilter(ACTION_TOKEN_EXPIRED))
        // 创建一个通知
        val builder = NotificationCompat.Builder(this, "ularm_notification_channel_id")
        builder.setSmallIcon(R.mipmap.ic_launcher)
        val style = NotificationCompat.BigTextStyle()
        style.bigText(getString(R.string.foreground_service_notification))
        builder.setStyle(style)
        builder.setContentTitle(getString(R.string.sticky_notification))
        // Nullable so that a branch below can leave the notification without a tap action.
        var intent: Intent?
        intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Logger.info("PermissionUtil", "Build.MANUFACTURER = ${Build.MANUFACTURER}")
        // Chooses a system settings screen by the lowercased Build.MANUFACTURER; makers not listed
        // fall back to this app's details page.
        when (Build.MANUFACTURER.lowercase(Locale.getDefault())) {
            "xiaomi" -> intent.component = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
            "letv" -> {
                intent.action = "com.letv.android.permissionautoboot"
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
            }
            "samsung" -> intent.component = ComponentName("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity")
            "huawei" -> intent = null
            "oneplus" -> intent.component = ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity")
            "yulong", "360" -> intent.component = ComponentName("com.yulong.android.coolsafe", "com.yulong.android.coolsafe.ui.activity.autorun.AutoRunListActivity")
            "meizu" -> intent.component = ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity")
            "oppo" -> intent.component = ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity")
            "vivo" -> intent.component = ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
            else -> {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
            }
        }
        // Null only in the branch that clears it, and then the notification opens nothing when
        // tapped.
        if (intent != null) {
            // Request code 9224 matches the notification id; FLAG_UPDATE_CURRENT replaces the
            // extras of an earlier pending intent with the same code.
            builder.setContentIntent(PendingIntent.getActivity(this, 9224, intent, PendingIntent.FLAG_UPDATE_CURRENT))
        }
        // The same id 9224 is cancelled in onDestroy.
        startForeground(9224, builder.build())
    }

    @Synchronized
    fun subscribe(sn: String, user: UserSession) {
        // Tears down any earlier stream and timer first, so at most one of each exists; the
        // monitor is reentrant, so calling the other synchronized method is allowed.
        unsubscribe()
        heartBeatChecker = Timer("Alarm Push GRPC HeartBeat Timer")
        // Host and port come from system properties with built-in defaults; a port value that is
        // not numeric makes toInt throw NumberFormatException.
        val host = System.getProperty("rlm.alarm.host", "203.0.113.10")!!
        val port = System.getProperty("rlm.alarm.port", "8789")!!.toInt()
        Logger.debug(TAG, "[Alarm subscribe]:$host:$port")
        val builder = OkHttpChannelBuilder.forAddress(host, port)
        // No TLS: requests, including the access token, go over the channel unencrypted.
        builder.usePlaintext()
        channel = builder.build()
        alarmStub = AlarmForwardGrpc.newStub(channel)
        // establish(this) makes this service the response observer; inside run, onNext and this
        // refer to the returned request stream, not to the service.
        alarmStub.establish(this).run {
            val builder = EstablishRequest.newBuilder()
            builder.sn = sn
            builder.userId = user.userId.toString()
            builder.companyId = user.companyId.toString()
            builder.platform = Platform.Android
            builder.deviceToken = user.token?.accessToken
            val req = builder.build()
            Logger.debug(TAG, "[send]: sn=$sn userId=${req.userId} companyId=${req.companyId} platform=${req.platform} deviceToken=***")
            onNext(req)
            // With 0 here, the first tick after 5 s compares against 0; unless a heartbeat arrived
            // first, elapsedRealtime is well above 12000 and the task resubscribes.
            lastHeartBeatTime = 0
            synchronized(this) { isClosing = false }
            // First check after 5000 ms, then every 5000 ms.
            heartBeatChecker?.scheduleAtFixedRate(HeartBeatTask(sn, user), 5000L, 5000L)
        }
    }

    @Synchronized
    fun unsubscribe() {
        // cancel stops future runs and purge drops the cancelled tasks from the timer's queue.
        heartBeatChecker?.apply {
            cancel()
            purge()
        }
        channel?.let {
            if (!it.isShutdown) {
                // The flag is set before shutdownNow, so the onError that the shutdown triggers
                // already sees it.
                synchronized(this) { isClosing = true }
                it.shutdownNow()
            }
        }
    }

    inner class HeartBeatTask(private val sn: String, private val user: UserSession): TimerTask() {
        override fun run() {
            val currentTime = SystemClock.elapsedRealtime()
            Logger.debug(TAG, "[HeartBeat time delay]: ${currentTime - lastHeartBeatTime}")
            // Example: heartbeat at 100000 ms and a check at 113000 ms gives a gap of 13000 ms,
            // above 12000, so the stream is rebuilt; a check at 110000 ms gives 10000 ms and
            // nothing happens.
            if ((currentTime - lastHeartBeatTime) > 12000L) {
                // Runs on the timer thread; subscribe cancels this Timer, which lets the running
                // task finish before the new Timer takes over.
                subscribe(sn, user)
            }
        }
    }

    override fun onError(t: Throwable?) {
        Logger.errorWithThrowable(TAG, "Alarm GRPC Error!", t)
        synchronized(this) {
            if (!isClosing) {
                return
            }
        }
    }

    /**
     * Stream completion starts nothing here; heartbeats stop, and the heartbeat task resubscribes
     * after more than 12 s.
     */
    override fun onCompleted() {
    }

    override fun onNext(response: EstablishResponse?) {
        // A null response is ignored.
        response ?: return
        val bean = AlarmGrpcResponseBean().also {
            it.msgCode = response.msgCode
            it.msgDesc = response.msgDesc
            it.msgParam = response.msgParam
            // Only a non-empty msgParam is parsed, and invalid JSON is stored as JsonNull, so
            // jsonMsgParam stays unset only when msgParam is empty.
            if (!it.msgParam.isNullOrEmpty()) {
                try {
                    it.jsonMsgParam = Gson().fromJson(it.msgParam, JsonElement::class.java)
                } catch (m: JsonParseException) {
                    Logger.errorWithThrowable("AlarmResponseBean", "parse msg_param failed", m)
                    it.jsonMsgParam = JsonNull.INSTANCE
                }
            }
            it.body = response.body.run {
                AlarmMessageBean().also { body ->
                    body.sn = sn
                    body.sendTime = sendTime
                    // Receive time comes from TrueTime instead of the device clock.
                    body.receiveTime = TrueTime.now().time
                    body.sendTime = sendTime
                    body.status = status
                    // An alarm bean is built only when the protobuf body has an alarm set;
                    // otherwise body.alarm stays unset.
                    if (hasAlarm()) {
                        body.alarm = alarm.run {
                            AlarmInfoBean().also { alarm ->
                                alarm.id = id
                                alarm.title = title
                                alarm.content = content
                                alarm.alarmTime = timestamp
                                // createTime copies the body's send time, not the alarm's own
                                // timestamp.
                                alarm.createTime = body.sendTime
                                alarm.productId = productId
                                alarm.productName = productName
                                alarm.resourceId = resourceId
                                alarm.resourceName = resourceName
                                alarm.companyId = companyId
                            }
                        }
                    }
                }
            }
        }
        Logger.debug(TAG, "[alarm grpc]: $bean")
        when(bean.msgCode)  {
            RetCode.Success -> {
                // Forwards only successful messages that carry an alarm and whose status is not 1.
                if (bean.body != null && bean.body!!.alarm != null && bean.body!!.status != 1L) {
                    // The same body goes to in-process subscribers via EventBus and to
                    // ServiceBroadcastReceiver as the "data" extra.
                    EventBus.getDefault().post(AlarmMessageEvent(bean.body!!))
                    with (Intent(this, ServiceBroadcastReceiver::class.java)) {
                        action = "ularm.intent.action.RECEIVE_ULARM_DATA_INTERNAL"
                        putExtra("data", bean.body!!)
                        this@AlarmPushReceiveService.sendBroadcast(this)
                    }
                }
            }
            RetCode.Heartbeat -> {
                // This timestamp is what HeartBeatTask compares against its 12000 ms limit.
                lastHeartBeatTime = SystemClock.elapsedRealtime()

            }
            RetCode.ReceiveRequestDataError,
            RetCode.CheckRequestParamError -> {
                Logger.error(TAG, "Alarm Server occur error: $bean")
                // Resubscribes with the stored SN and user, but only when both were supplied by
                // onStartCommand.
                if (sn.isNotBlank() && user != null) {
                    subscribe(sn, user!!)
                }
            }
            else -> {}
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Becomes an empty string when the intent or its "SN" extra is missing.
        this.sn = intent?.getStringExtra("SN") ?: ""
        // Takes the "user" extra, or null when the extra or the intent is missing.
        this.user = intent?.getSerializableExtra("user") as UserSession?
        Logger.debugToFile(TAG, "onStartCommand-> [action]:${intent?.action} [flags]:$flags [startId]:$startId [SN]:$sn [user]:$user")
        if (this.sn.isNotBlank() && this.user != null) {
            subscribe(sn, user!!)
        }
        // After a sticky restart the intent is null, so sn is empty and user is null, and no
        // stream opens until a new start command arrives.
        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.debugToFile(TAG, "onUnbind-> [action]: " + intent?.action)
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        Logger.debugToFile(TAG, "onDestroy")
        // The receiver is unregistered before the stream is torn down and the foreground
        // notification 9224 is cleared.
        unregisterReceiver(tokenExpiredReceiver)
        unsubscribe()
        notificationManager.cancel(9224)
        super.onDestroy()
    }

    inner class TokenExpiredReceiver: BroadcastReceiver () {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            // Broadcasts with any other action are ignored.
            if (intent.action != ACTION_TOKEN_EXPIRED) {
                return
            }
            Logger.debug(TAG, "[RECEIVED]: Token is expired, [API]: " + intent.getStringExtra("action"))
            // stopSelf leads to onDestroy, which unsubscribes from the alarm stream.
            stopSelf()
        }
    }

    companion object {
        const val ACTION_ON_START_COMMAND = "ularm.intent.action.AlarmPushReceiveService.onStartCommand"
        const val ACTION_ON_DESTROY = "ularm.intent.action.AlarmPushReceiveService.onDestroy"
        const val ACTION_TOKEN_EXPIRED = "cn.selvalio.rlm.broadcast.TOKEN_EXPIRED"
    }
}
