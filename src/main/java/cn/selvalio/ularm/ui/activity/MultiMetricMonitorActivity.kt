/*
 * Shows one chart row per tag filter for a single metric and feeds each row from a bound
 * MetricMonitorService. initView reads fetchMetric, filters and port from the intent and creates
 * the timer. initListener builds one MetricHandler and inflated row per filter. initData binds the
 * service, and on connection the activity registers itself as listener and starts a one-second
 * poll. Incoming metrics are routed to handlers by tag value, and lastStopTime, shared by the
 * lifecycle callbacks and the timer thread, closes the screen after more than a minute stopped.
 */
package cn.selvalio.ularm.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.SystemClock
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import cn.selvalio.rlm.R
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.data.bean.MetricMonitorBean
import cn.selvalio.ularm.services.MetricMonitorService
import cn.selvalio.ularm.widget.JoshuaActivity

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import bean.ApiMetricBean
import bean.FetchMetricBean
import bean.MetricFilter

import event.ToastEvent
import event.ViewEvent

import monitor.MetricListener
import monitor.ServiceBinder

import handler.MetricHandler

import dialog.RecordsDialogFragment

import logging.Logger

import util.Toaster

import chart.ChartNodeSelectedListener

import chartmodel.ChartData

import util.AppExecutors

class MultiMetricMonitorActivity : JoshuaActivity(), MetricListener<MetricMonitorBean>,
    ChartNodeSelectedListener<ChartData<Float>>,
    MetricHandler.MetricHandlerListener {

    /**
     * Only a binder that is a ServiceBinder starts monitoring; any other binder leaves service
     * null and no polling begins.
     */
    private inner class MonitorServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (service is ServiceBinder) {
                this@MultiMetricMonitorActivity.service = service.service as MetricMonitorService
                this@MultiMetricMonitorActivity.service?.sendMetric(
                    fetchMetric,
                    this@MultiMetricMonitorActivity
                )
                // The first tick comes one second after connection, then one every second, on the
                // timer thread created in initView.
                monitorTimer.scheduleAtFixedRate(MetricPollTask(), 1000, 1000)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    private inner class MetricPollTask : TimerTask() {
        /**
         * This is reached only while the activity is stopped and not yet resumed, because onResume
         * resets lastStopTime to zero.
         */
        override fun run() {
            // Leave the screen once it has been stopped for more than a minute
            if (lastStopTime > 0 && SystemClock.elapsedRealtime() - lastStopTime > 60000) {
                // Runs on the timer thread, so back handling is posted to the main thread.
                runOnUiThread { onBackPressed() }
                return
            }
            // Each tick asks every handler to refresh its chart, whether or not new metrics
            // arrived.
            handlers.values.forEach { mh ->
                mh.updateChartData()
            }
        }
    }

    companion object {
        const val MODE_CODE = 2
    }

    private val serviceConnection = MonitorServiceConnection()

    private lateinit var appExecutors: AppExecutors

    private lateinit var monitorTimer: Timer

    private lateinit var fetchMetric: FetchMetricBean
    /**
     * Zero means "not stopped". onStop sets it, and onResume clears it when the stop lasted a
     * minute or less.
     */
    private var lastStopTime: Long = 0
    private lateinit var filters: ApiMetricBean
    private var service: MetricMonitorService? = null
    private var port: Int = 0

    private lateinit var container_multi_metric: LinearLayout

    private lateinit var recordsDialog: RecordsDialogFragment

    var selectedIndex: Int = 0

    /**
     * Keyed by tag value, so both the metric routing and the poll ticks find one handler per
     * distinct value.
     */
    private val handlers = mutableMapOf<String, MetricHandler>()

    override fun initData() {
        // The service receives the metric under "monitor_metric" plus the port read in initView,
        // so initView must have run first.
        val serviceIntent = Intent(this, MetricMonitorService::class.java).apply {
            putExtra(
                "monitor_metric",
                fetchMetric
            )
            putExtra("port", port)
        }

        // BIND_AUTO_CREATE starts the service if needed; the connection callback arrives later on
        // the main thread.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_multi_metric_monitor
    }

    override fun initView() {
        appExecutors = (application as UlarmApplication).appExecutors

        // Get extra
        intent.also {
            fetchMetric = it.getSerializableExtra("fetchMetric") as FetchMetricBean
            filters = it.getSerializableExtra("filters") as ApiMetricBean
            // Falls back to 8090 when the launching intent carries no port.
            port = it.getIntExtra("port", 8090)
        }

        monitorTimer = Timer(fetchMetric.metricName)
    }

    override fun initListener() {
        applyThemeColor(R.color.colorPrimary)

        // Set up action bar
        findViewById<Toolbar>(R.id.toolbar).also {
            setSupportActionBar(it)
            title = fetchMetric.metricName
            supportActionBar?.m(true)
        }

        // Multi views
        container_multi_metric = findViewById(R.id.container_multi_metric)
        // A null filter list produces no rows; a filter with a null tag value throws here.
        filters.tagFilters()?.forEach { filter ->
            val mh = MetricHandler(
                this,
                filter.tagValue()!!,
                appExecutors,
                this
            )
            handlers[filter.tagValue()!!] = mh
            val itemView =
                layoutInflater.inflate(R.layout.item_multi_metric_view, container_multi_metric, false)
            val view = mh.bindView(itemView, filter, fetchMetric)
            container_multi_metric.addView(view)
        }
    }

    /**
     * One dialog instance is reused, with its handler and records replaced before it is shown
     * again.
     */
    override fun showRecords(handler: MetricHandler, records: List<MetricMonitorBean>) {
        if (::recordsDialog.isInitialized) {
            recordsDialog.handler = handler
            recordsDialog.records = records
        } else {
            recordsDialog = RecordsDialogFragment(handler = handler, records = records)
        }

        recordsDialog.also {
            if ((it as Fragment).n0())
                it.R1(false, false)
            it.T1(supportFragmentManager, it.javaClass.simpleName)
        }
    }

    override fun onDestroy() {
        // Cancelling first stops further ticks before unbinding; purge drops the cancelled task
        // from the queue.
        monitorTimer.cancel()
        monitorTimer.purge()
        unbindService(serviceConnection)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A resume with no prior stop, such as the first launch, needs no timeout check.
        if (lastStopTime == 0L) {
            return
        }
        // Stopped at 100000 ms and resumed at 170000 ms gives 70000 > 60000, so the screen closes;
        // resuming at 150000 ms instead resets the stop time.
        if (SystemClock.elapsedRealtime() - lastStopTime > 60000) {
            onBackPressed()
        } else {
            lastStopTime = 0L
        }
    }

    override fun onStop() {
        // elapsedRealtime keeps counting during device sleep, so time spent asleep counts toward
        // the one-minute limit.
        lastStopTime = SystemClock.elapsedRealtime()
        super.onStop()
    }

    /**
     * Delivered on the main thread, which the Toast needs; other ViewEvent types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    override fun onViewEvent(event: ViewEvent) {
        when (event) {
            is ToastEvent -> {
                Toaster.makeText(this, event.message, Toast.LENGTH_SHORT).show()
            }
            else -> {
            }
        }
    }

    override fun onMetricReceived(metric: MetricMonitorBean) {
        Logger.log(
            tag,
            "[metric]:${metric.timestamp} ${metric.receiveTimestamp} ${metric.clientReceiveTimestamp}"
        )

        // Signal readings are turned into a 0–4 level. For example, "40" falls in 35..44 and
        // becomes "2". Non-numeric or null values count as 0, and values above 97 also map to "0".
        if (metric.metricName == "signal") {
            val signalLevel = metric.metricValue?.toIntOrNull() ?: 0
            metric.metricValue = when (signalLevel) {
                in Int.MIN_VALUE..25 -> 0.toString()
                in 26..34 -> 1.toString()
                in 35..44 -> 2.toString()
                in 45..54 -> 3.toString()
                in 55..97 -> 4.toString()
                else -> 0.toString()
            }
        }

        // A metric goes to each filter's handler whose tag key maps to that filter's value in the
        // metric's tags; null mapTags matches no filter.
        filters.tagFilters()?.forEach { f ->
            if (metric.mapTags?.get(f.tagKey()) == f.tagValue()) handlers[f.tagValue()!!]?.addMetric(metric)
        }
    }

    /**
     * Node selection is only logged; selectedIndex is not updated here.
     */
    override fun onNodeSelected(isSelected: Boolean, index: Int, node: ChartData<Float>) {
        Logger.d(tag, "[isSelected]:$isSelected [index]:$index [node]:$node")
    }
}
