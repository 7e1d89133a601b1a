/*
 * Bound Android service that streams live metric values over gRPC and passes them to a listener.
 * onBind builds a plaintext OkHttp channel and a MonitorGrpc stub. sendMetric stores the metric
 * and listener, opens an establish stream with this service as the response observer, and sends
 * one EstablishRequest. Each response reaches onNext, becomes a MetricMonitorBean, is dropped if
 * its timestamp is more than 5 seconds from TrueTime's clock, and is otherwise delivered on the
 * app's callback executor. onError re-sends the stored metric and counts failures for toast
 * events, and onDestroy marks the service stopped and shuts the channel down.
 */
package cn.selvalio.ularm.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import b4.OkHttpChannelBuilder

import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.data.bean.MetricMonitorBean
import cn.selvalio.ularm.monitor.EstablishRequest
import cn.selvalio.ularm.monitor.EstablishResponse
import cn.selvalio.ularm.monitor.MetricTag
import cn.selvalio.ularm.monitor.MonitorGrpc
import cn.selvalio.ularm.widget.JoshuaService

import com.google.gson.Gson
import com.instacart.library.truetime.TrueTime

import f4.StreamObserver

import java.util.ArrayList
import java.util.concurrent.ArrayBlockingQueue

import kotlin.math.abs

import n3.JsonSyntaxException

import p1.FetchMetricBean
import p1.FilterParam

import p4.EventBus

import q1.ToastEvent

import s1.MetricListener
import s1.ServiceBinder

import t1.SocketPackage

import y1.DateUtils
import y1.Logger

import z1.AppExecutors

import z3.ManagedChannel

class MetricMonitorService : JoshuaService(), StreamObserver<EstablishResponse> {
    // ---------------------------- SocketClient Begin -------------------------------
    fun onConnect(addr: String, port: Int) {
        Logger.log(TAG, "[socket connect]:$addr:$port")
    }

    /**
     * connectFailCount is shared with onError. Call 1 finds it at 0, posts the first toast and
     * leaves it at 1. Each later call adds 2, so call 4 pushes it from 5 to 7, posts the second
     * toast and resets it to 0. The method always returns true.
     */
    fun onConnectFailed(addr: String, port: Int): Boolean {
        Logger.log(TAG, "[socket connect failed]:$addr:$port")
        if (0 == connectFailCount++) {
            EventBus.getDefault().post(ToastEvent("连接数据中心失败，请检查您的网络设置"))
        } else if (++connectFailCount > 5) {
            connectFailCount = 0
            EventBus.getDefault().post(ToastEvent("与数据中心重连多次失败，请检查您的网络设置"))
        }
        return true
    }

    fun onDisconnect(addr: String, port: Int, isManualDisconnect: Boolean) {
        Logger.log(TAG, "[socket disconnect]:$addr:$port")
        if (!isManualDisconnect) {
            EventBus.getDefault().post(ToastEvent("与数据中心链接异常断开，请检查您的网络设置"))
            // socketClient is never initialized, so this path always fails
            throw UninitializedPropertyAccessException("lateinit property socketClient has not been initialized")
        }
    }

    /**
     * Only packages of type 1 are handled, and any other type is ignored. A type-1 body is parsed
     * as JSON into a MetricMonitorBean and goes through the same 5-second freshness check as
     * onNext. Content that Gson cannot parse is logged and dropped.
     */
    fun onReceive(socketPackage: SocketPackage) {
        Logger.log(TAG, "[receive]: (size="
                + DateUtils.invoke(socketPackage.content.length.toLong()) + ") "
                + socketPackage.content)
        when (socketPackage.type) {
            1 -> {
                try {
                    val bean = gson.fromJson(socketPackage.content, MetricMonitorBean::class.java)
                    val realTimestamp = TrueTime.now().time
                    // The check is strict: with a bean timestamp of 10000, a clock of 15000 passes
                    // and 15001 drops the packet.
                    if (abs(realTimestamp - bean.timestamp) > 5 * 1000) return
                    bean.clientReceiveTimestamp = realTimestamp
                    bean.makeMap()
                    // appExecutors is only set in onCreate, so this guard skips delivery if
                    // nothing has set it yet. listener is read when the task runs, so a listener
                    // that is null by then drops the bean silently.
                    if (this::appExecutors.isInitialized) appExecutors.callbackExecutor().execute { listener?.onDataReceived(bean) }
                } catch (e: JsonSyntaxException) {
                    Logger.debug(TAG, "parse rawData to Json failed!\n" +
                            "[rawData]:${socketPackage.content}", e)
                }
            }
            else -> {
            }
        }
    }

    fun onParseError(errMsg: String) {
        Logger.log(TAG, "data stream parse failed!\n" +
                "[message]:$errMsg")
    }

    // ---------------------------- SocketClient End ---------------------------------

    // -------------------- byte stream parse --------------------------
    fun feedBytes(data: ByteArray) {
        Logger.log(TAG, "[service receive]: data length = ${data.size}")
        // put blocks the calling thread whenever the queue is full.
        data.forEach { byteQueue.put(it) }
    }

    private val gson = Gson()
    internal lateinit var monitorStub: MonitorGrpc.MonitorStub
    private var channel: ManagedChannel? = null
    internal lateinit var appExecutors: AppExecutors
    private var listener: MetricListener<MetricMonitorBean>? = null
    /**
     * Fair queue holding up to 262144 (1024 * 256) bytes, so blocked producers are served in FIFO
     * order.
     */
    private val byteQueue = ArrayBlockingQueue<Byte>(1024 * 256, true)
    /**
     * Set to false in onBind and true in onDestroy. While it is true, onError returns early, so
     * errors raised during shutdown do not re-send.
     */
    private var stopped = false
    /**
     * Last request passed to sendMetric, which onError replays.
     */
    private var metric: FetchMetricBean? = null
    private var lastErrorTime = 0L
    private var connectFailCount = 0

    override fun onBind(intent: Intent?): IBinder {
        Logger.log(TAG, "onBind-> [action]: ${intent?.action}")
        val port = intent?.getIntExtra("port", 8090) ?: 8090
        stopped = false
        channel = OkHttpChannelBuilder("203.0.113.10", 8090).usePlaintext().build()
        monitorStub = MonitorGrpc.newStub(channel!!)
        return ServiceBinder(this)
    }

    override fun onCreate() {
        super.onCreate()
        Logger.log(TAG, "onCreate")
        appExecutors = (application as UlarmApplication).appExecutors
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(TAG, "onDestroy")
        // stopped becomes true only when a channel exists, which means after onBind.
        channel?.let { stopped = true ;it.shutdown() }
    }

    override fun onNext(value: EstablishResponse?) {
        if (value == null) return
        val realTimestamp = TrueTime.now().time
        val bean = MetricMonitorBean().also { bean ->
            bean.appId = value.appId
            bean.metricName = value.metricName
            bean.metricValue = value.metricValue
            // Each tag is copied twice: into the FilterParam list and into bean.mapTags, keyed by
            // tag name.
            bean.metricTags = value.metricTagsList?.let { list ->
                ArrayList<FilterParam>().also { filterParams ->
                    list.forEach { tag ->
                        filterParams.add(FilterParam(tag.name, tag.value))
                        bean.mapTags[tag.name] = tag.value
                    }
                }
            }
            bean.timestamp = value.timestamp
            bean.receiveTimestamp = value.receiveTimestamp
            bean.clientReceiveTimestamp = realTimestamp
        }
        // Unlike onReceive, clientReceiveTimestamp is already set before this check.
        if (abs(realTimestamp - bean.timestamp) > 5 * 1000) return
        bean.makeMap()
        Logger.log(TAG, "[metric]:$bean")
        if (this::appExecutors.isInitialized) appExecutors.callbackExecutor().execute { listener?.onDataReceived(bean) }
    }

    override fun onError(t: Throwable?) {
        Logger.error(TAG, "Monitor GRPC Error!", t)
        if (stopped) return
        // elapsedRealtime is in milliseconds, so an error within 30 ms of the previous one is
        // ignored. The first error is never skipped because lastErrorTime starts at 0.
        if (lastErrorTime > 0 && (android.os.SystemClock.elapsedRealtime() - lastErrorTime) < 30) return
        lastErrorTime = android.os.SystemClock.elapsedRealtime()
        // Re-sending opens a fresh establish stream with the stored listener, which reconnects
        // after a stream failure.
        metric?.let { sendMetric(it, listener) }
        if (0 == connectFailCount++) {
            EventBus.getDefault().post(ToastEvent("连接数据中心失败，请检查您的网络设置"))
        } else if (++connectFailCount > 5) {
            connectFailCount = 0
            EventBus.getDefault().post(ToastEvent("与数据中心重连多次失败，请检查您的网络设置"))
        }
    }

    override fun onCompleted() {}

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.log(TAG, "onUnbind-> [action]: ${intent?.action}")
        return super.onUnbind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.log(TAG, "onStartCommand-> [action]:${intent?.action} [flags]:$flags [startId]:$startId")
        // START_STICKY lets the system recreate the service after killing it, and it may then pass
        // a null intent, which is why the intent is read null-safely.
        return Service.START_STICKY
    }

    /**
     * Needs onBind to have set monitorStub first, because reading an unset lateinit throws. Every
     * call opens a new stream that reports to this same observer.
     */
    fun sendMetric(metric: FetchMetricBean, listener: MetricListener<MetricMonitorBean>?) {
        this.listener = listener
        this.metric = metric
        val establishRequest = monitorStub.establish(this)
        Logger.log(TAG, "[send]:$metric")
        establishRequest.onNext(EstablishRequest.newBuilder().apply {
            setAppId(metric.appId)
            setMetricName(metric.metricName)
            // A null tagFilters sends the request with no tag filters.
            metric.tagFilters?.forEach {
                addTagFilters(MetricTag.newBuilder().apply {
                    setName(it.name)
                    setValue(it.value)
                }.build())
            }
        }.build())
    }

    fun setMetricListener(listener: MetricListener<MetricMonitorBean>?) {
        // Swaps the delivery target without opening a stream. Passing null stops delivery,
        // including for tasks that are already queued.
        this.listener = listener
    }

    companion object {
        const val ACTION_START_COMMAND = "ularm.intent.action.MetricMonitorService.onStartCommand"
        const val ACTION_DESTROY = "ularm.intent.action.MetricMonitorService.onDestroy"
    }
}
