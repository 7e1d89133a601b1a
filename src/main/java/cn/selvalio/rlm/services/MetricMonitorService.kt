/*
 * Android bound service that keeps one plaintext gRPC channel to a monitoring server, opens a
 * dashboard stream on request and turns streamed responses into dashboard beans for a listener.
 * onBind reads host, port and token from the intent and rebuilds the channel and timer; subscribe
 * must come after it, and then sends one EstablishV2Request and starts a periodic heartbeat check.
 * Responses arrive in onNext: data frames are filtered by age and handed to the main executor,
 * heartbeat frames refresh the heartbeat clock, and error codes become EventBus events. onError
 * and the socket callbacks share one error counter that rate-limits alarm messages, and onError
 * resubscribes with the saved request unless closeChannel has marked the service closed.
 */
package cn.selvalio.rlm.services

import android.content.Intent
import android.os.IBinder
import android.os.SystemClock
import app.common.AppExecutors
import app.model.DashboardHeartbeat
import app.model.DashboardRequest
import app.model.MetricQuery
import cn.selvalio.rlm.R
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.data.bean.DashboardGrpcResponseBean
import cn.selvalio.rlm.data.bean.DashboardSubscribeBean
import cn.selvalio.rlm.data.bean.MetricSubscribeBean
import cn.selvalio.rlm.data.event.EventType
import cn.selvalio.rlm.monitor.EstablishV2Request
import cn.selvalio.rlm.monitor.EstablishV2Response
import cn.selvalio.rlm.monitor.MonitorGrpc
import cn.selvalio.rlm.monitor.RetCode
import cn.selvalio.rlm.widget.JoshuaService
import com.google.gson.Gson
import com.instacart.library.truetime.TrueTime
import events.AlarmMessageEvent
import app.event.MetricDataEvent as MetricFirstReceivedEvent
import app.event.MetricStatusEvent as SubscribeMetricEvent
import log.Logger
import log.TimeUtil
import io.grpc.ManagedChannel
import io.grpc.ConnectivityState
import io.grpc.okhttp.OkHttpChannelBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import protocol.FramedMessage
import io.grpc.stub.StreamObserver
import org.greenrobot.eventbus.EventBus
import subscribe.ChannelStateListener
import subscribe.DashboardDataListener
import subscribe.DashboardDispatchTask
import subscribe.MetricServiceBinder
import java.math.BigDecimal
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ArrayBlockingQueue

/**
 * 监控大盘服务，通过 gRPC 订阅监控大盘的指标数据
 */
class MetricMonitorService() : JoshuaService(), StreamObserver<EstablishV2Response> {


    override fun onError(t: Throwable?) {
        Logger.errorWithThrowable(TAG, "Monitor GRPC Error!", t)
        // 如果已经主动放弃连接，就不再进行后续的数据重连
        if (closed) return

        // 错误信息判断
        if (t?.message?.contains("get user info error") == true) {
            EventBus.getDefault().post(AlarmMessageEvent("登录状态失效，请重新登录后尝试"))
        }
        // 5s 内不重复处理错误，但延后重新订阅
        val sinceLastError = SystemClock.elapsedRealtime() - lastErrorTime
        // Errors within 5000 ms of the last counted one are not counted, and the resubscribe is
        // deferred to 5000 ms after that error; an error 2000 ms later, for example, waits 3000
        // ms. lastErrorTime 0 means no error has been counted yet, so the first error always falls
        // through to the counting below.
        if (lastErrorTime > 0L && sinceLastError < 5000) {
            heartBeatChecker.schedule(object : TimerTask() {
                override fun run() {
                    if (closed) return
                    subscription?.also { subscribe(it, dashboardCallback) }
                }
            }, 5000 - sinceLastError)
            return
        }
        lastErrorTime = SystemClock.elapsedRealtime()

        // 第一次发生错误， 马上弹窗
        if (errorCount == 0) {
            // Counting from 0: error 1 posts the failure event with the time since subscribe,
            // errors 2 to 5 only count, and error 6 pushes the count past 5, resets it to 0 and
            // posts the alarm, so the next error posts the failure event again.
            errorCount++
            EventBus.getDefault().post(SubscribeMetricEvent(EventType.EVENT_SUBSCIRBE_METRIC_FAILED, SystemClock.elapsedRealtime() - subscribeTimeMillis))
        }
        // 后面的错误需要错误信息累计到 5 条再发送
        else {
            errorCount++
            if (errorCount > 5) {
                errorCount = 0
                EventBus.getDefault().post(AlarmMessageEvent("与数据中心重连多次失败，请检查您的网络设置"))
            }
        }

        // 重新订阅监控大盘
        subscription?.also {
            // Nothing is retried until subscribe has stored a request; each retry opens a fresh
            // stream.
            subscribe(it, dashboardCallback)
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.debug(TAG, "onUnbind-> [action]: ${intent?.action}")
        return super.onUnbind(intent)
    }


    /**
     * An end of stream from the server triggers no resubscribe and no event.
     */
    override fun onCompleted() {
    }


    fun onSocketConnect(addr: String, port: Int) {
        Logger.debug(TAG, "[socket connect]:$addr:$port")
    }

    /**
     * Shares errorCount and its cadence with onError, but the first failure posts an alarm message
     * instead of a status event; returns true in every case.
     */
    fun onSocketConnectFailed(addr: String, port: Int): Boolean {
        Logger.debug(TAG, "[socket connect failed]:$addr:$port")
        // 第一次发生错误， 马上弹窗
        if (errorCount == 0) {
            errorCount++
            EventBus.getDefault().post(AlarmMessageEvent("连接数据中心失败，请检查您的网络设置"))
        }
        // 后面的错误需要错误信息累计到 5 条再发送
        else {
            errorCount++
            if (errorCount > 5) {
                errorCount = 0
                EventBus.getDefault().post(AlarmMessageEvent("与数据中心重连多次失败，请检查您的网络设置"))
            }
        }
        return true
    }

    fun onSocketDisconnect(addr: String, port: Int, clean: Boolean) {
        Logger.debug(TAG, "[socket disconnect]:$addr:$port")
        // Only a disconnect reported as not clean raises an alarm.
        if (!clean) {
            EventBus.getDefault().post(AlarmMessageEvent("与数据中心链接异常断开，请检查您的网络设置"))
            Logger.error(TAG, "[socket disconnect unclean]:$addr:$port")
        }
    }


    fun onReceive(socketPackage: FramedMessage) {
        val size = socketPackage.text.length.toLong()
        val unit = TimeUtil.byteUnit()
        // 按数据大小选择合适的单位
        val sizeText = when {
            size == 0L -> "0.00 Byte"
            size < unit -> "$size Byte"
            // Thresholds are the unit shifted by 10, 20 and 30 bits; setScale with rounding mode 0
            // (ROUND_UP) keeps two decimals and rounds away from zero.
            size < unit shl 10 -> BigDecimal(size * 1.0 / unit).setScale(2, 0).toPlainString() + " KB"
            size < unit shl 20 -> BigDecimal(size * 1.0 / (unit shl 10)).setScale(2, 0).toPlainString() + " MB"
            size < unit shl 30 -> BigDecimal(size * 1.0 / (unit shl 20)).setScale(2, 0).toPlainString() + " GB"
            else -> BigDecimal(size * 1.0 / (unit shl 40)).setScale(2, 0).toPlainString() + " TB"
        }
        Logger.debug(TAG, "[receive]: (size=$sizeText) ${socketPackage.text}")
        // FramedMessage has no dispatch(): no socket client feeds this gRPC service
    }

    fun onParseError(errMsg: String) {
        Logger.debug(TAG, "data stream parse failed!\n[message]:$errMsg")
    }

    fun onDataReceived(data: ByteArray) {
        Logger.debug(TAG, "[service receive]: data length = ${data.size}")

        // offer never blocks: once the queue is full, further bytes are dropped without error.
        data.forEach {
            dataQueue.offer(it)
        }
    }


    override fun onCreate() {
        super.onCreate()
        Logger.debug(TAG, "onCreate")
        // Requires the Application to be a UlarmApplication, otherwise the cast throws; onNext
        // later uses these executors to move dispatch onto the main thread.
        appExecutors = (application as UlarmApplication).getAppExecutors()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.debug(TAG, "onStartCommand-> [action]:${intent?.action} [flags]:$flags [startId]:$startId")
        // START_STICKY lets the system recreate the service after it is killed, in which case the
        // intent is null.
        return START_STICKY
    }

    var appExecutors: AppExecutors? = null

    override fun onBind(intent: Intent?): IBinder? {
        Logger.debug(TAG, "onBind-> [action]: ${intent?.action}")

        // Missing extras fall back to an empty host, port 0 and an empty token; every bind
        // rebuilds the channel and drops any previous stream.
        url = intent?.getStringExtra("url") ?: ""
        port = intent?.getIntExtra("port", 0) ?: 0
        token = intent?.getStringExtra("token") ?: ""

        // 建立连接
        connectToServer()

        return MetricServiceBinder(this)
    }

    /**
     * 0 means the next failure is reported at once rather than counted toward the alarm.
     */
    private var errorCount = 0

    private var port = 0

    private var token = ""

    /**
     * elapsedRealtime of the last subscribe call; failure, error and first-data events report the
     * time since it.
     */
    private var subscribeTimeMillis = 0L

    /**
     * elapsedRealtime of the last counted error, 0 until the first one.
     */
    private var lastErrorTime = 0L

    /**
     * elapsedRealtime of the last heartbeat frame; a data frame resets it to 0, which makes the
     * heartbeat task skip its check until the next heartbeat.
     */
    private var lastHeartbeatTime = 0L

    /**
     * Built in connectToServer and cancelled in closeChannel; a cancelled Timer accepts no new
     * tasks, so each connect creates a new one.
     */
    private lateinit var heartBeatChecker: Timer

    private var heartbeatTask: TimerTask? = null

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug(TAG, "onDestroy")

        // 关闭连接
        closeChannel()
    }

    /**
     * Set by subscribe and cleared by the first successful data frame, both under the service
     * lock, so the first-data event is posted once per subscribe.
     */
    var awaitingFirstResponse = true

    override fun onNext(value: EstablishV2Response?) {

        // response 可能为空
        if (value == null) {
            return
        }

        // Wall-clock time from TrueTime, used as the client receive stamp and to judge metric age
        // and heartbeat delay, unlike the elapsedRealtime values used for intervals.
        val now = TrueTime.now().time

        // 组装GRPC响应数据
        val response = DashboardGrpcResponseBean()
        val body = value.body
        response.msgCode = value.msgCode
        response.msgDesc = value.msgDesc
        response.msgParam = value.msgParam

        // 如果不存在信息参数， 则不进行参数值的解析
        if (!(response.msgParam == null || response.msgParam!!.isEmpty())) {
            // 解析响应消息
            try {
                // Unparseable msgParam becomes JsonNull so the frame is still handled; a null or
                // empty msgParam leaves jsonMsgParam unset.
                response.jsonMsgParam = Gson().fromJson(response.msgParam, JsonElement::class.java)
            }
            catch (e: JsonParseException) {
                Logger.errorWithThrowable("AlarmResponseBean", "parse msg_param failed", e)
                // 避免处理信息参数时报错而无法处理后续的数据包
                response.jsonMsgParam = JsonNull.INSTANCE
            }
        }

        // 构建监控大盘响应体数据
        val dashboard = DashboardSubscribeBean()
        dashboard.dashboardId = body.dashboardId
        dashboard.receiveTimestamp = body.receiveTimestamp
        dashboard.clientReceiveTimestamp = now
        // 构建指标数据列表
        if (body.metricsList == null) {
            dashboard.metrics = null
        }
        else {
            dashboard.metrics = ArrayList()
            body.metricsList.forEach { metric ->
                val receiveTimestamp = dashboard.receiveTimestamp
                val clientReceiveTimestamp = dashboard.clientReceiveTimestamp
                val metricBean = MetricSubscribeBean()
                metricBean.metricId = metric.metricId
                metricBean.value = metric.value
                metricBean.timestamp = metric.timestamp
                metricBean.receiveTimestamp = receiveTimestamp
                metricBean.clientReceiveTimestamp = clientReceiveTimestamp
                metricBean.tags = metric.tags
                // Logs total latency split into client-side and server-side parts; a metric at
                // 1000, server receive at 1300 and client receive at 1800 logs 800 ms = 500 + 300.
                Logger.debug("[MetricSubscribeBean]",
                        "${TimeUtil.dateTimeFormat().format(Date(metricBean.timestamp))} ${clientReceiveTimestamp - metricBean.timestamp}" +
                                " ms = ${clientReceiveTimestamp - receiveTimestamp} + ${receiveTimestamp - metricBean.timestamp}")
                // 标签无法解析为 JSON 时，以原文保存
                metricBean.tagsJson = try {
                    // Blank tags give null; tags that are not valid JSON are wrapped in an object
                    // with a single Tags property holding the raw text.
                    if (metricBean.tags.isNullOrBlank()) null else Gson().fromJson(metricBean.tags, JsonElement::class.java)
                }
                catch (e: JsonSyntaxException) {
                    com.google.gson.JsonObject().also { it.addProperty("Tags", metric.tags) }
                }
                (dashboard.metrics as MutableList).add(metricBean)
            }
        }
        response.body = dashboard

        // 打印数据
        Logger.debug(TAG, "[metric grpc]: $response")

        // 根据不同的代码码展示不同的信息
        when (response.msgCode) {

            // Only data frames reach the first-data event and dispatch; the lock pairs with
            // subscribe's reset so two frames cannot both post that event.
            RetCode.Success -> {
                // 收到指标数据时重置心跳计时
                lastHeartbeatTime = 0L

                if (response.body == null) return

                synchronized(this) {
                    if (awaitingFirstResponse) {
                        awaitingFirstResponse = false
                        EventBus.getDefault().post(MetricFirstReceivedEvent(SystemClock.elapsedRealtime() - subscribeTimeMillis))
                    }
                }

                response.body!!.also { dashboardData ->

                    // 如果历史时间与现有时间离差过大，记录日志并抛弃数据
                    Logger.debug(TAG, "[now]:${now} [metric]:${dashboardData}")
                    if (dashboardData.metrics == null) return

                    (dashboardData.metrics as MutableList).removeAll { Math.abs(now - it.timestamp) > 5.times(1000L) }
                    // Metrics more than 5000 ms from now in either direction were removed above;
                    // with now at 100000, a metric at 94000 is dropped and one at 96000 kept. If
                    // none remain, nothing is dispatched.
                    if (dashboardData.metrics!!.isEmpty()) return

                    // Dispatch runs on the main executor; if appExecutors is null, the data is
                    // silently dropped.
                    appExecutors?.mainExecutor?.execute(DashboardDispatchTask(this, dashboardData))
                }
            }

            // 心跳包
            RetCode.Heartbeat -> {
                // 接收心跳包的时间
                lastHeartbeatTime = SystemClock.elapsedRealtime()
                // 耗时统计
                try {
                    // jsonMsgParam carries the server's heartbeat timestamp; a delay over 5000 ms
                    // against the client clock posts a not-reported event.
                    val newBody = Gson().fromJson(response.jsonMsgParam, DashboardHeartbeat::class.java)
                    Logger.debug(TAG, "[dashboard heartbeat]: $newBody [delay]: ${now - newBody.timestamp}")
                    // 计算时间差并判断服务端发送数据的延时是否大于 5s
                    if (now - newBody.timestamp > 5.times(1000L)) {
                        EventBus.getDefault().post(SubscribeMetricEvent(EventType.EVENT_SUBSCIRBE_METRIC_NOT_REPORT, 0L))
                    }
                }
                catch (e: JsonParseException) {
                    Logger.errorWithThrowable(TAG, "dashboard heartbeat parse failed", e)
                }
            }

            RetCode.CheckRequestParamError, RetCode.ReceiveRequestDataError -> {
                Logger.error(TAG, "Monitor Server occur error: $response")
                // Request-side errors post an error event with the time since subscribe and a
                // message built from msgDesc, or an empty string if it is null; any other code is
                // ignored.
                EventBus.getDefault().post(SubscribeMetricEvent(EventType.EVENT_SUBSCIRBE_METRIC_ERROR
                        , SystemClock.elapsedRealtime() - subscribeTimeMillis
                        , getString(R.string.subscribe_metric_failed, response.msgDesc ?: "")))
            }

            else -> {
            }

        }
    }

    @Deprecated("use new data structure with fun 'subscribeDashboard' ")
    fun subscribeLegacyMetric(metric: MetricQuery, listener: DashboardDataListener<DashboardSubscribeBean>?) {
    }

    private fun closeChannel() {
        // Cancel and purge stop the heartbeat task along with any resubscribe that onError has
        // scheduled.
        if (::heartBeatChecker.isInitialized) {
            heartBeatChecker.cancel()
            heartBeatChecker.purge()
        }
        if (::channel.isInitialized) {
            // closed stops onError from resubscribing once the channel is shut down; it is set
            // only if a channel was built.
            closed = true
            channel.shutdownNow()
        }
    }

    private var closed = false

    /**
     * 监听 grpc 通道状态的改变
     */
    private val channelStateListener: Runnable = ChannelStateListener(this)

    private var url = ""
    private lateinit var channel: ManagedChannel
    private lateinit var monitorStub: MonitorGrpc.MonitorStub

    /**
     * Fair bounded queue of 2 shl 17 = 262144 bytes, filled by onDataReceived.
     */
    private val dataQueue = ArrayBlockingQueue<Byte>(2.shl(17), true)

    private var dashboardCallback: DashboardDataListener<DashboardSubscribeBean>? = null

    // 保存上次订阅记录以便重连
    private var subscription: DashboardRequest? = null

    /**
     * Needs connectToServer to have run first, since channel, stub and timer are lateinit; onError
     * also calls it to reconnect with the stored request and listener.
     */
    fun subscribe(subscription: DashboardRequest, n: DashboardDataListener<DashboardSubscribeBean>?) {

        dashboardCallback = n
        this.subscription = subscription

        synchronized(this) {
            awaitingFirstResponse = true
        }
        // The listener registered below is notified once, when the channel's state differs from
        // IDLE, so each subscribe registers it again.
        subscribeTimeMillis = SystemClock.elapsedRealtime()

        // 添加 grpc 通道状态监听以便感知错误信息
        channel.notifyWhenStateChanged(ConnectivityState.IDLE, channelStateListener)

        // Each call opens a new bidirectional stream with this service as the response observer
        // and sends a single request carrying the dashboard, resource and token.
        val establishV2Request = monitorStub.establishV2(this)
        Logger.debug(TAG, "[send]:$subscription")
        establishV2Request.onNext(
                EstablishV2Request
                        .newBuilder()
                        .setDashboardId(subscription.dashboardId)
                        .setResourceId(subscription.resourceId)
                        .setToken(token)
                        .build()
        )

        // Cancelling the old task first leaves one heartbeat check per subscription; the new task
        // starts after 2000 ms and repeats every 5000 ms.
        heartbeatTask?.cancel()
        heartbeatTask = HeartbeatTimerTask()
        heartBeatChecker.scheduleAtFixedRate(heartbeatTask,
                2.times(1000).toLong(),
                5.times(1000).toLong()
        )
    }

    fun setDashboardCallback(n: DashboardDataListener<DashboardSubscribeBean>?) {
        dashboardCallback = n
    }

    // What the subscribe tasks read: the channel, the subscribe time, and the listener to hand data to.
    internal val grpcChannel get() = channel

    internal val subscribedAt get() = subscribeTimeMillis

    /**
     * Calls the latest listener set by subscribe or setDashboardCallback; with none set, the data
     * is dropped.
     */
    internal fun dispatch(data: DashboardSubscribeBean) {
        dashboardCallback?.onDashboardUpdate(data)
    }

    private fun connectToServer() {

        // Shuts down any earlier channel and timer first, then clears closed so onError may
        // resubscribe on the new channel.
        closeChannel()

        heartBeatChecker = Timer("Monitor Dashboard GRPC HeartBeat Timer")
        Logger.debug(TAG, "[Monitor subscribe]:${url}:${port} timeout=10000")
        closed = false

        // 使用明文通道
        val channelBuilder = OkHttpChannelBuilder.forAddress(url, port)
        channelBuilder.usePlaintext()
        channel = channelBuilder.build()

        // 初始化 monitorStub
        monitorStub = MonitorGrpc.newStub(channel)
    }

    companion object {

        const val ACTION_START_COMMAND = "ularm.intent.action.MetricMonitorService.onStartCommand"
        const val ACTION_DESTROY = "ularm.intent.action.MetricMonitorService.onDestroy"
    }

    inner class HeartbeatTimerTask : TimerTask() {

        override fun run() {

            // Runs on the timer thread; if no heartbeat has arrived since the last data frame it
            // skips, otherwise a gap over 7000 ms, such as a last heartbeat 8000 ms ago, posts a
            // heartbeat-exception event carrying that gap.
            if (lastHeartbeatTime == 0L) {
                Logger.debug(TAG, "[HeartBeat never received]: $lastHeartbeatTime")
                return
            }
            // 按系统流逝的时间考虑, 距离上次心跳包接受的时间差
            SystemClock.elapsedRealtime().also { now ->
                Logger.debug(TAG, "[HeartBeat time delay]: ${now - lastHeartbeatTime}")
                if (now - lastHeartbeatTime > 7000L) {
                    EventBus.getDefault().post(SubscribeMetricEvent(EventType.EVENT_SUBSCIRBE_METRIC_HEARTBEAT_EXCEPTION
                            , now - lastHeartbeatTime
                            , getString(R.string.subscribe_heartbeat_failed)))
                }
            }
        }
    }

}
