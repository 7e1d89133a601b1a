/*
 * Shows a live chart and list for one metric, fed by MetricMonitorService. Once bound, the
 * activity hands itself to the service as the listener, and incoming samples are buffered in
 * receivedMetrics under a lock. A named Timer wakes every second and drains that buffer. It
 * averages the drained samples into one list entry and one chart node. When no new data has
 * arrived, it repeats the last value as simulated nodes up to RECENT_SAMPLE_LIMIT times, then
 * emits empty nodes. The screen closes itself after more than 60 seconds in the background.
 */
package cn.selvalio.ularm.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.SystemClock
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvalio.rlm.R
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.data.bean.FetchMetricBean
import cn.selvalio.ularm.data.bean.MetricMonitorBean
import cn.selvalio.ularm.services.MetricMonitorService
import cn.selvalio.ularm.widget.JoshuaActivity
import cn.selvalio.ularm.widget.view.livechart.LiveChartScrollView

import com.instacart.library.truetime.TrueTime

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import chartlistener.ChartNodeSelectedListener
import chartnode.ChartData
import event.ToastEvent
import event.ViewEvent
import listadapter.MetricAdapter
import logging.Logger
import monitor.MetricListener
import monitor.ServiceBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.AppExecutors
import util.ToastHelper

class MetricMonitorActivity : JoshuaActivity(), MetricListener<MetricMonitorBean>, ChartNodeSelectedListener<ChartData<Float>> {

    companion object {
        /**
         * Caps consecutive simulated nodes after data stops: with 2, the third quiet second
         * produces an empty node instead.
         */
        const val RECENT_SAMPLE_LIMIT = 2

        /**
         * Only fetchMetric is put here, so initView falls back to port 8090 unless the caller also
         * adds a "port" extra.
         */
        fun createIntent(context: Context, fetchMetric: FetchMetricBean): Intent {
            return Intent(context, MetricMonitorActivity::class.java).apply {
                putExtra("fetchMetric", fetchMetric)
            }
        }
    }

    private var monitorService: MetricMonitorService? = null
    private var port = 0
    private lateinit var recyclerView: RecyclerView
    private lateinit var liveChart: LiveChartScrollView
    /**
     * Holds elapsedRealtime from onStop; 0 means the screen has not been stopped since it was last
     * cleared, and both onResume and the timer task read it.
     */
    private var lastBackgroundTime: Long = 0
    private lateinit var txtMonitorStatus: TextView
    var selectedIndex: Int = 0
    /**
     * Incremented on the main thread for each quiet second past the simulation limit, and reset to
     * 0 when real data arrives.
     */
    private var sampleIndex: Int = 0
    /**
     * Shared between onMetricReceived and the timer thread; every access synchronizes on the list
     * itself.
     */
    private val receivedMetrics = ArrayList<MetricMonitorBean>()
    private lateinit var monitorTimer: Timer
    private lateinit var adapter: MetricAdapter

    private lateinit var fetchMetric: FetchMetricBean
    private lateinit var appExecutors: AppExecutors
    /**
     * Backs the adapter; gains one entry per second that has real or simulated data.
     */
    private val chartMetrics = ArrayList<MetricMonitorBean>()
    /**
     * Simulated entries since the last real sample; cleared as soon as real data is drained.
     */
    private val simulatedMetrics = ArrayList<MetricMonitorBean>()
    private val serviceConnection = MonitorServiceConnection()
    private val scrollListener = ScrollListener()

    override fun getLayoutResId(): Int {
        return R.layout.activity_metric_monitor
    }

    override fun initView() {
        appExecutors = (this.application as UlarmApplication).appExecutors
        @Suppress("DEPRECATION")
        fetchMetric = this.intent.getSerializableExtra("fetchMetric") as FetchMetricBean
        port = this.intent.getIntExtra("port", 8090)
        // The Timer runs its tasks on one thread, so MetricSampleTask runs never overlap.
        monitorTimer = Timer(fetchMetric.metricName)
        adapter = MetricAdapter(this, chartMetrics)
    }

    override fun initData() {
        val intent = Intent(this, MetricMonitorService::class.java).apply {
            putExtra("monitor_metric", fetchMetric)
            putExtra("port", port)
        }
        // BIND_AUTO_CREATE creates the service if needed; sampling starts only once
        // onServiceConnected fires.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun initListener() {
        setStatusBarColor(R.color.colorPrimary)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        title = fetchMetric.metricName
        supportActionBar?.m(true)

        txtMonitorStatus = findViewById(R.id.txt_monitor_status)
        val statusInfoText = findViewById<TextView>(R.id.txt_monitor_status_info)
        liveChart = findViewById(R.id.live_chart)
        // The Y ceiling of 5 for "signal" fits the 0 to 4 levels produced in onMetricReceived.
        val maxY = when (fetchMetric.metricName) {
            "status" -> {
                2F
            }
            "signal" -> {
                5F
            }
            else -> {
                100F
            }
        }
        liveChart.setMaxY(maxY)

        val builder = StringBuilder()
        // Builds "key: value" lines with no trailing newline; null filterParams leaves the info
        // text empty.
        fetchMetric.filterParams?.iterator()?.also { iterators ->
            while (iterators.hasNext()) {
                val filterParam = iterators.next()
                builder.append(filterParam.key)
                    .append(": ")
                    .append(filterParam.value)
                if (iterators.hasNext()) {
                    builder.append("\n")
                }
            }
        }
        liveChart.setTitleAndInfo(fetchMetric.metricName, builder.toString())
        liveChart.setAxisScaleSegmentCount(5)
        liveChart.setOnChartNodeSelectedListener(this)

        txtMonitorStatus.setText(R.string.metric_start_receive)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.addOnScrollListener(scrollListener)
        }
    }

    override fun onDestroy() {
        // The timer is cancelled before unbinding so no further sample task touches views during
        // teardown; purge drops the cancelled tasks.
        monitorTimer.cancel()
        monitorTimer.purge()
        unbindService(serviceConnection)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A value of 0 means the screen was not stopped, for example on the first resume after
        // launch.
        if (lastBackgroundTime == 0L) {
            return
        }
        val now = SystemClock.elapsedRealtime()
        // Returning after more than 60 seconds closes the screen; otherwise the marker is cleared
        // so the timer task does not close it later.
        if (now - lastBackgroundTime > 60_000) {
            onBackPressed()
        } else {
            lastBackgroundTime = 0L
        }
    }

    override fun onStop() {
        lastBackgroundTime = SystemClock.elapsedRealtime()
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    override fun onViewEvent(event: ViewEvent) {
        if (event is ToastEvent) {
            ToastHelper.makeText(this, event.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onMetricReceived(metric: MetricMonitorBean) {
        Logger.i(tag, "[metric]:${metric.timestamp} ${metric.receiveTimestamp} ${metric.clientReceiveTimestamp}")
        if (metric.metricName == "signal") {
            // Map the raw signal strength to a level from 0 to 4
            val value = metric.metricValue?.toIntOrNull() ?: 0
            // Example: raw 40 gives "2" and raw 20 gives "0", while 98, negatives or non-numeric
            // text also give "0".
            metric.metricValue = when {
                (value in 0..25) -> "0"
                (value in 26..34) -> "1"
                (value in 35..44) -> "2"
                (value in 45..54) -> "3"
                (value in 55..97) -> "4"
                else -> "0"
            }
        }
        // Uses the same lock as the drain in MetricSampleTask, so a sample added between the copy
        // and the clear cannot be lost.
        synchronized(receivedMetrics) {
            receivedMetrics.add(metric)
        }
    }

    override fun onChartNodeSelected(isSelected: Boolean, index: Int, node: ChartData<Float>) {
        Logger.d(tag, "[isSelected]:$isSelected [index]:$index [node]:$node")
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            Logger.d(tag, "[newState]:$newState")
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            Logger.d(tag, "[dx]:$dx [dy]:$dy")
        }
    }

    private inner class MonitorServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Any other binder type is ignored, and then no sampling timer is started.
            if (service is ServiceBinder<*>) {
                monitorService = service.service as MetricMonitorService
                // Passes this activity, the MetricListener, so results can come back through
                // onMetricReceived.
                monitorService?.sendMetric(fetchMetric, this@MetricMonitorActivity);
                // The first run is one second after connecting, and runs repeat every second after
                // that.
                monitorTimer.scheduleAtFixedRate(MetricSampleTask(), 1_000L, 1_000L)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            monitorService = null
        }
    }

    private inner class MetricSampleTask : TimerTask() {
        override fun run() {
            // Repeats the 60-second rule from onResume for a screen that stays in the background.
            // onBackPressed is posted to the main thread because this runs on the timer thread.
            if (lastBackgroundTime > 0 && SystemClock.elapsedRealtime() - lastBackgroundTime > 60_000) {
                appExecutors.mainThread().execute {
                    onBackPressed()
                }
                return
            }
            val metrics = ArrayList<MetricMonitorBean>()
            // Copy and clear happen inside one lock, so each received sample is consumed exactly
            // once.
            synchronized(receivedMetrics) {
                if (!receivedMetrics.isEmpty()) {
                    metrics.addAll(receivedMetrics)
                    receivedMetrics.clear()
                }
            }

            // Evaluated on the main thread when the chart node is added
            val chartNodeSupplier = lazy {
                val chartNode: ChartData<Float>
                if (metrics.isEmpty()) {
                    // With no data ever charted, the status text is reset and a node with a null
                    // value is pushed, stamped with TrueTime.
                    if (chartMetrics.isEmpty()) {
                        appExecutors.mainThread().execute {
                            txtMonitorStatus.setText(R.string.metric_start_receive)
                        }
                        chartNode = ChartData<Float>(null).apply {
                            val trustTime = TrueTime.now()
                            createTime = trustTime.time
                        }
                    } else if (simulatedMetrics.size < RECENT_SAMPLE_LIMIT) {
                        // No new samples: repeat a known value as a simulated node
                        val metric = chartMetrics.last().clone()
                        simulatedMetrics.add(metric)
                        chartMetrics.add(metric)
                        adapter.f(0)
                        recyclerView.m0(0)
                        val value = metric.metricValue?.toFloatOrNull() ?: 0F
                        chartNode = ChartData(value, ChartData.NodeSource.SIMULATE).apply {
                            timestamp = metric.timestamp
                            createTime = TrueTime.now().time
                        }
                    } else {
                        // Once the simulation limit is reached, only null-value nodes are pushed
                        // until real data returns.
                        appExecutors.mainThread().execute {
                            sampleIndex++
                        }
                        chartNode = ChartData<Float>(null).apply {
                            val trustTime = TrueTime.now()
                            createTime = trustTime.time
                        }
                    }
                } else {
                    simulatedMetrics.clear()
                    // Example: values "10", "20", "31" sum to 61, average 20.33 and round to 20.
                    // "20" is written into the last bean, whose timestamp the node keeps.
                    // Non-numeric values add 0 but still count in the divisor.
                    var sum = 0F
                    metrics.forEach {
                        sum += it.metricValue?.toFloatOrNull() ?: 0F
                    }
                    val metric = metrics.last()
                    val value = sum / metrics.size
                    metric.metricValue = kotlin.math.round(value).toInt().toString()
                    chartMetrics.add(metric)
                    appExecutors.mainThread().execute {
                        // Restarts the quiet-second count because a real sample arrived.
                        sampleIndex = 0
                        adapter.f(0)
                        recyclerView.m0(0)
                    }
                    val chartVal = metric.metricValue?.toFloatOrNull() ?: 0F
                    chartNode = ChartData(chartVal).apply {
                        timestamp = metric.timestamp
                        createTime = TrueTime.now().time
                    }
                }
                chartNode
            }

            // The lazy value is first read inside this main-thread runnable, so the whole supplier
            // block, including its adapter and chartMetrics updates, runs on the main thread.
            appExecutors.mainThread().execute {
                liveChart.setChartData(chartNodeSupplier.value)
            }
        }
    }
}
