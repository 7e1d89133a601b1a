/*
 * Shows a metric's incoming values as a growing list. The metric descriptor and port come from the
 * launching intent and are passed to MetricMonitorService when the activity binds to it. Once
 * connected, the activity registers itself as the service's listener, so each pushed value is
 * added to the list shared with the adapter. The header maps known metric names and filter keys to
 * display labels. A scroll listener stops auto-scrolling when the user drags and resumes it when
 * scrolling settles near the newest item.
 */
package cn.selvalio.ularm.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvalio.rlm.R
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.data.bean.MetricMonitorBean
import cn.selvalio.ularm.services.MetricMonitorService
import cn.selvalio.ularm.widget.JoshuaActivity

import com.instacart.library.truetime.TrueTime

import java.util.Date

import kotlin.math.abs

import model.FetchMetricBean

import listener.MetricListener
import listener.ServiceBinder

import adapter.MetricAdapter

import util.DateUtils
import util.Logger

class MetricMonitorNotLiveActivity : JoshuaActivity(),
    MetricListener<MetricMonitorBean> {

    /**
     * Taken from the intent with 8090 as the fallback, then forwarded to the service.
     */
    private var port: Int = 0

    /**
     * Assigned in initView; reading it earlier throws because it is lateinit.
     */
    private lateinit var fetchMetric: FetchMetricBean

    /*
    * recyclerView 缓存数据的集合
    * */
    private val metricList = mutableListOf<MetricMonitorBean>()

    /**
     * Set when the binder connects and reset to null on disconnect.
     */
    private var service: MetricMonitorService? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MetricAdapter

    /**
     * One instance is kept so the same connection object is passed to both bindService and
     * unbindService.
     */
    private val serviceConnection = MetricServiceConnection()

    /*
    * 数据 item 总数
    * */
    private var count = 0
    /**
     * Starts true so the list follows new items until the user drags it.
     */
    private var autoScroll = true

    /*
    * 滚动监听器
    * */
    private val scrollListener = ScrollListener()

    private lateinit var txt_metric_name: TextView
    private lateinit var txt_metric_tag: TextView

    /**
     * Uses fetchMetric and port, so initView must already have run. BIND_AUTO_CREATE starts the
     * service if it is not running.
     */
    override fun initData() {
        val intent = Intent(this@MetricMonitorNotLiveActivity, MetricMonitorService::class.java)
        intent.putExtra("monitor_metric", fetchMetric)
        intent.putExtra("port", port)
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun initView() {
        (application as UlarmApplication).ensureInitialized()
        // The cast throws if the extra is missing or has another type.
        fetchMetric = intent.getSerializableExtra("fetchMetric") as FetchMetricBean
        port = intent.getIntExtra("port", 8090)
        adapter = MetricAdapter(this, metricList, false)
    }

    override fun initListener() {
        setStatusBarColor(R.color.colorPrimary)
        findViewById<Toolbar>(R.id.toolbar).apply {
            setSupportActionBar(this)
            this@MetricMonitorNotLiveActivity.title = fetchMetric.metricName
            supportActionBar?.m(true)
        }
        txt_metric_name = findViewById(R.id.txt_metric_name)
        txt_metric_tag = findViewById(R.id.txt_metric_tag)
        // Names outside the three known ones are shown unchanged.
        txt_metric_name.text = when (fetchMetric.metricName) {
            "loss_rate" -> "丢包率"
            "delay" -> "延迟"
            "signal" -> "信号"
            else -> fetchMetric.metricName
        }
        // Each filter entry becomes its own "key: value" line; a null map leaves the tag empty.
        txt_metric_tag.text = StringBuilder().apply {
            fetchMetric.filterParams?.forEach {
                append("${
                when (it.key) {
                    "modem_name" -> "modem"
                    "sdnbox_id" -> "盒子"
                    "target_ip" -> "IP"
                    else -> it.key
                }
                }: ${
                when (it.value) {
                    "203.0.113.10" -> "杭州移动"
                    "203.0.113.11" -> "上海机房"
                    "203.0.113.12" -> "阿里云杭州"
                    else -> it.value
                }
                }\n")
            }
        }
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDestroy() {
        unbindService(serviceConnection)
        super.onDestroy()
    }

    /*
    * 监听器接口回调函数
    * */
    override fun onMetricReceived(metric: MetricMonitorBean) {
        Logger.i(
            TAG,
            "[metric]:${metric.metricName} ${metric.metricValue} ${DateUtils.dateFormat().format(Date(metric.timestamp))}"
        )
        // abs gives the gap between the metric's timestamp and TrueTime's clock, whichever is
        // ahead; the value is only logged.
        val dlt = abs(metric.timestamp - TrueTime.now().time)
        Logger.d(TAG, "[dlt]:$dlt")
        // The item is added to the shared list before the adapter call. count++ passes the old
        // count, which equals the index of the item just added, because count rises by one per
        // add.
        metricList.add(metric)
        adapter.f(count++)
        // count - 1 is the position of the newest item.
        if (autoScroll) {
            recyclerView.m0(count - 1)
        }
    }

    /*
    * 回调接口的实现类
    * */
    private inner class MetricServiceConnection : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }

        override fun onServiceConnected(
            name: ComponentName?,
            service: IBinder?
        ) {
            // Only a ServiceBinder is handled; any other binder leaves the listener unregistered.
            if (service is ServiceBinder) {
                (service.service as MetricMonitorService).run {
                    this@MetricMonitorNotLiveActivity.service = this
                    this.setMetricListener(this@MetricMonitorNotLiveActivity)
                }
            }
        }
    }

    /*
    * 滚动监听器
    * */
    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            Logger.d(TAG, "[newState]:$newState")
            // Any user drag stops following new data.
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                autoScroll = false
            }
            Logger.d(
                TAG,
                "[childCount]:${recyclerView.childCount} [count]${count} [height]:${
                recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
                }"
            )
            // Auto-scroll turns back on only if the last visible position is above count -
            // PREFETCH_OFFSET. With count 10, position 9 resumes it, but position 8 (8 <= 8) keeps
            // it off.
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                /*
                * 如果滚动到接近底部,则继续自动滚动到最新的数据
                * */
                autoScroll =
                    !(recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.childCount - 1)) <= count - PREFETCH_OFFSET)
            }
        }

        /**
         * Only logs the scroll deltas.
         */
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            Logger.d(TAG, "[dx]:$dx [dy]:$dy")
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_metric_monitor_not_live

    /**
     * PREFETCH_OFFSET sets how close to the newest item the view must settle for auto-scroll to
     * resume.
     */
    companion object {
        /*
        * 距离底部在此条目数以内时恢复自动滚动
        * */
        const val PREFETCH_OFFSET = 2
    }
}
