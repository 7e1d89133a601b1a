/*
 * Runs as a foreground service that keeps a gRPC stream open to an alarm-forwarding server and
 * stores the alarms it delivers. onStartCommand takes a serial number and user id from the intent
 * and calls connect, which sends one establish request. Server replies arrive in onNext and become
 * AlarmInfo rows through AlarmInfoRepository, and onInsert then announces the non-reissued ones
 * over EventBus and a broadcast. onError reconnects with the stored credentials unless
 * closeChannel has raised manualDisconnect. Socket callbacks feed the same repository, and both
 * paths share one reconnectAttempts counter.
 */
package cn.selvalio.ularm.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.SystemClock

import androidx.core.app.NotificationCompat

import b4.OkHttpChannelBuilder

import cn.selvalio.rlm.R
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.alarm.AlarmForwardGrpc
import cn.selvalio.ularm.alarm.EstablishRequest
import cn.selvalio.ularm.alarm.EstablishResponse
import cn.selvalio.ularm.alarm.Platform
import cn.selvalio.ularm.broadcast.ServiceBroadcastReceiver
import cn.selvalio.ularm.data.bean.AlarmMessageBean
import cn.selvalio.ularm.database.alarm.AlarmInfo
import cn.selvalio.ularm.database.alarm.AlarmInfoRepository
import cn.selvalio.ularm.database.alarm.OnAlarmTableListener
import cn.selvalio.ularm.widget.JoshuaService

import com.google.gson.Gson

import f4.StreamObserver

import java.util.concurrent.ArrayBlockingQueue

import n3.JsonSyntaxException

import p1.ActionPackage
import p1.KeyPackage

import p4.EventBus

import q1.AlarmEvent
import q1.ToastEvent

import s1.ServiceBinder

import t1.SocketPackage

import y1.Logger
import y1.PermissionUtil

import z3.ManagedChannel

class AlarmPushReceiveService : JoshuaService(), OnAlarmTableListener, StreamObserver<EstablishResponse> {
    companion object {
        const val ACTION_ON_START_COMMAND = "ularm.intent.action.AlarmPushReceiveService.onStartCommand"
        const val ACTION_ON_DESTROY = "ularm.intent.action.AlarmPushReceiveService.onDestroy"
    }


    /**
     * Assigned in onCreate and used later by onDestroy and onSocketConnect to cancel notifications
     * by id.
     */
    lateinit var notificationManager: NotificationManager

    lateinit var alarmInfoRepository: AlarmInfoRepository

    /**
     * Both values are reassigned from the SN and user_id extras on every onStartCommand, and
     * become blank when an extra is missing; onDestroy, onError and the socket packets read them.
     */
    lateinit var serialNumber: String
    lateinit var userId: String

    private lateinit var channel: ManagedChannel
    private lateinit var alarmStub: AlarmForwardGrpc.AlarmForwardStub
    /**
     * closeChannel raises this flag and connect lowers it right after closing the old channel, so
     * onError only reconnects while it is false.
     */
    private var manualDisconnect = false

    /**
     * 用来记录连续重连的次数。
     * 如若重连5次都以失败告终，将其重置，同时回调通知用户。
     */
    private var reconnectAttempts = 0

    /**
     * 记录上次断连的时间戳。
     * 用来限制，不必在连续时间内重复触发多次断连重连。
     */
    private var lastErrorTime = 0L

    /**
     * 用来缓存接收到的数据字节。
     */
    private var receiveQueue = ArrayBlockingQueue<Byte>(256 * 1024, true)


    override fun onCreate() {
        super.onCreate()
        Logger.info(TAG, "onCreate")

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O, so older versions build the
        // notification without a channel id.
        val builder = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, null as String?)
        } else {
            NotificationCompat.Builder(this, "ularm_notification_channel_id")
        }
        builder.setSmallIcon(R.mipmap.ic_ularm_launcher)
        builder.setStyle(NotificationCompat.BigTextStyle()
                .bigText(getString(R.string.sticky_notification_content)))
        builder.setContentTitle(getString(R.string.sticky_notification))
        // Tapping the sticky notification opens the auto-start settings screen when PermissionUtil
        // returns an intent; otherwise the notification has no content intent.
        val autoStartIntent = PermissionUtil.getAutoStartSettingsIntent(this)
        if (autoStartIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 9224, autoStartIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT))
        }

        // The same id 9224 is what onDestroy cancels.
        startForeground(9224, builder.build())
        alarmInfoRepository = (application as UlarmApplication).alarmInfoRepository
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info(TAG, "onDestroy")

        closeChannel()
        notificationManager.cancel(9224)


        // 自启动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The restart intent carries the last serial number and user id, so the new instance's
            // onStartCommand reconnects at once; from O onward this start goes through
            // startForegroundService.
            val intent = Intent(this, AlarmPushReceiveService::class.java)
            intent.putExtra("SN", serialNumber)
            intent.putExtra("user_id", userId)
            startForegroundService(intent)
        } else {
            val intent = Intent(this, AlarmPushReceiveService::class.java)
            intent.putExtra("SN", serialNumber)
            intent.putExtra("user_id", userId)
            startService(intent)
        }

    }

    override fun onBind(intent: Intent?): IBinder {
        Logger.info(TAG, "onBind-> [action]: ${intent?.action}")
        return ServiceBinder(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // After a START_STICKY restart the intent can be null, which leaves both values blank and
        // skips connect.
        serialNumber = intent?.getStringExtra("SN") ?: ""
        userId = intent?.getStringExtra("user_id") ?: ""

        Logger.info(TAG, "onStartCommand-> [action]:${intent?.action} [flags]:$flags [startId]:$startId [SN]:$serialNumber [userId]:$userId")

        if (serialNumber.isNotBlank() && userId.isNotBlank()) {
            connect(serialNumber, userId)
        }
        return Service.START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.info(TAG, "onUnbind-> [action]: ${intent?.action}")
        return super.onUnbind(intent)
    }


    /**
     * Each byte is offered on its own, and offer returns false rather than blocking, so once the
     * fair queue holds 256 * 1024 = 262,144 bytes, further bytes are discarded.
     */
    override fun receiveData(data: ByteArray) {
        Logger.debug(TAG, "[service receive]: data length = ${data.size}")
        data.forEach {
            receiveQueue.offer(it)
        }
    }

    /**
     * This is synchronized with closeChannel, so a reconnect from onError cannot interleave with
     * another connect or close.
     */
    @Synchronized
    fun connect(sn: String, userId: String) {
        closeChannel()

        manualDisconnect = false
        channel = OkHttpChannelBuilder.forAddress("203.0.113.10", 7789)
                .usePlaintext()
                .build()
        alarmStub = AlarmForwardGrpc.newStub(channel)

        // Passing this makes the service receive the server messages; the observer that comes back
        // is used once, to send the request identifying this device.
        val responseObserver = alarmStub.establish(this)
        Logger.debug(TAG, "[send]: sn=$sn userId=$userId")
        responseObserver.onNext(EstablishRequest.newBuilder()
                .setSN(sn)
                .setUserId(userId)
                .setPlatform(Platform.Android)
                .build())
    }

    @Synchronized
    private fun closeChannel() {
        // Nothing happens until connect has built a channel and i() returns false; the flag is
        // raised before j() so that onError skips reconnecting until connect lowers it again.
        if (this::channel.isInitialized && !channel.i()) {
            manualDisconnect = true
            channel.j()
        }
    }

    override fun onNext(value: EstablishResponse?) {
        if (value != null) {
            // Responses without alarm info are dropped. Otherwise the stored row carries the
            // server send time and reissue flag, and this service is passed as the listener so
            // that onInsert runs afterward.
            val alarmMessageBean = AlarmMessageBean.parse(value)
            if (alarmMessageBean.alarmInfo != null) {
                alarmInfoRepository.insertAlarm(alarmMessageBean.alarmInfo!!.toAlarmInfo().also {
                    it.serverSendTime = alarmMessageBean.serverSendTime
                    it.reissue = alarmMessageBean.reissue
                }, this)
            }
        }
    }

    override fun onCompleted() = Unit

    override fun onError(t: Throwable?) {
        Logger.error(TAG, "Alarm GRPC Error!", t)
        if (!manualDisconnect) {
            // elapsedRealtime is in milliseconds, so errors closer than 30 ms to the last handled
            // one are ignored: with the last error at 10000, an error at 10020 is skipped and one
            // at 10040 is handled.
            if (lastErrorTime <= 0 || SystemClock.elapsedRealtime() - lastErrorTime >= 30) {
                lastErrorTime = SystemClock.elapsedRealtime()

                if (serialNumber.isNotBlank() && userId.isNotBlank()) {
                    ++reconnectAttempts
                    connect(serialNumber, userId)
                }

                // The check comes after connect, so the sixth reconnect still runs; it pushes the
                // count to 6, which resets it to 0 and warns the user by broadcast and toast.
                if (reconnectAttempts > 5) {
                    reconnectAttempts = 0

                    sendBroadcast(Intent(this, ServiceBroadcastReceiver::class.java).apply {
                        action = "ularm.intent.action.NETWORK_RECONNECT_OVER_LIMIT"
                    })
                    EventBus.getDefault().post(ToastEvent("与告警中心链接异常断开，请检查您的网络设置"))
                }

            }
        }
    }


    override fun onSocketConnect(address: String, port: Int) {
        Logger.info(TAG, "[socket connect]:$address:$port")

        // Notification 8 is cleared once the socket connects.
        notificationManager.cancel(8)


        // The first packet sent after connecting is type 1, carrying the serial number.
        socketClient.sendPackage(SocketPackage.create(1, KeyPackage(serialNumber).toString()))
    }

    override fun onSocketDisconnect(address: String, port: Int, isManualDisconnect: Boolean) {
        Logger.info(TAG, "[socket disconnect]:$address:$port [isManualDisconnect]:$isManualDisconnect")

        // A disconnect this code asked for triggers neither a warning nor a reconnect.
        if (isManualDisconnect) {
            return
        }

        sendBroadcast(Intent(this, ServiceBroadcastReceiver::class.java).apply {
            action = "ularm.intent.action.NETWORK_DISCONNECT"
        })
        EventBus.getDefault().post(ToastEvent("与告警中心链接异常断开，请检查您的网络设置"))


        socketClient.reconnect()
    }

    override fun onSocketConnectFailed(address: String, port: Int): Boolean {
        Logger.info(TAG, "[socket connect failed]:$address:$port")

        // The counter is shared with onError. For example, five failures leave it at 5, and the
        // sixth makes it 6, resets it and warns the user; the method returns true whether or not
        // the limit is hit.
        if (++reconnectAttempts > 5) {
            reconnectAttempts = 0

            sendBroadcast(Intent(this, ServiceBroadcastReceiver::class.java).apply {
                action = "ularm.intent.action.NETWORK_RECONNECT_OVER_LIMIT"
            })
            EventBus.getDefault().post(ToastEvent("与告警中心重连多次失败，请检查您的网络设置"))
            return true
        }

        return true
    }

    override fun onPackageReceived(socketPackage: SocketPackage) {
        try {
            Logger.info(TAG, "[receive]:${socketPackage.content}")
            // An accept reply carries no alarm, so it is not parsed.
            if (socketPackage.content == "accept") {
                return
            }

            val alarmMessageBean = Gson().fromJson(socketPackage.content, AlarmMessageBean::class.java)
            if (alarmMessageBean.alarmInfo != null) {
                // The socket path stamps the receive time from the packet timestamp before
                // converting, which the gRPC path in onNext does not do.
                alarmMessageBean.alarmInfo!!.receiveTime = socketPackage.timestamp
                alarmInfoRepository.insertAlarm(alarmMessageBean.alarmInfo!!.toAlarmInfo().also {
                    it.serverSendTime = alarmMessageBean.serverSendTime
                    it.reissue = alarmMessageBean.reissue
                }, this)

            } else {
                // Valid JSON without alarm info gets the same type 2 reply with code 2 as
                // malformed JSON in the catch below.
                socketClient.sendPackage(SocketPackage.create(2,
                        ActionPackage(serialNumber, 2).toString()))

            }
        } catch (e: JsonSyntaxException) {
            Logger.warn(TAG, "parse rawData to Json failed!\n[rawData]:${socketPackage.content}", e)
            socketClient.sendPackage(SocketPackage.create(2,
                    ActionPackage(serialNumber, 2).toString()))

        }
    }

    override fun onStreamParseFailed(errMsg: String) {
        Logger.info(TAG, "data stream parse failed!\n[message]:$errMsg")

        // A stream that fails to parse is answered with a type 2 package carrying code 1 instead
        // of 2.
        socketClient.sendPackage(SocketPackage.create(2,
                ActionPackage(serialNumber, 1).toString()))
    }

    override fun onInsert(isSuccess: Boolean, alarmInfo: AlarmInfo) {
        // Only alarms with reissue 0 are posted to EventBus and broadcast with the row under the
        // data extra; isSuccess is not consulted.
        if (alarmInfo.reissue == 0) {
            EventBus.getDefault().post(AlarmEvent(alarmInfo))
            sendBroadcast(Intent(this@AlarmPushReceiveService, ServiceBroadcastReceiver::class.java).apply {
                action = "ularm.intent.action.RECEIVE_ULARM_DATA_INTERNAL"
                putExtra("data", alarmInfo)
            })
        }
    }
}
