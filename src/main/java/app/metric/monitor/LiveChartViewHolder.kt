/*
 * Binds a metric card that holds a scrolling live chart, a status line and a compact record area
 * with time details. render sets the chart's Y range, labels and five axis segments from the
 * metric, then starts the card in the status state. showMetric swaps the status area for the
 * record area and fills in the latest node's times, and showStatus swaps back. updateChart appends
 * each chart point, and the records-detail button flips the shared ready flag, which picks between
 * the delay breakdown and the time lines.
 */
package app.metric.monitor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import chart.ChartData
import cn.selvalio.rlm.R
import cn.selvalio.rlm.data.bean.MetricSubscribeBean
import cn.selvalio.rlm.widget.view.livechart.LiveChartLatestBoard
import cn.selvalio.rlm.widget.view.livechart.LiveChartScrollView
import log.TimeUtil
import app.model.MetricInfo
import java.util.Date

/**
 * 动画趋势图
 */
class LiveChartViewHolder(
    context: Context,
    rootView: View,
    metric: MetricInfo,
    callback: MetricWidget.Callback?
) : MetricView(context, rootView, metric, callback),
    View.OnClickListener, LiveChartLatestBoard.OnValueClickListener {

    val chartView: LiveChartScrollView = rootView.findViewById(R.id.live_chart)
    val monitorStatusLayout: ViewGroup =
        rootView.findViewById(R.id.container_metric_monitor_status)
    val monitorStatusText: TextView =
        rootView.findViewById(R.id.txt_monitor_status)
    val recordLiteLayout: ViewGroup =
        rootView.findViewById(R.id.container_metric_monitor_record_lite)

    /**
     * Wired once at construction; onClick tells this button apart from other clicks by its id.
     */
    init {
        rootView.findViewById<ViewGroup>(R.id.btn_records_detail).apply {
            setOnClickListener(this@LiveChartViewHolder)
        }
    }

    val timeInfoLayout: ViewGroup = rootView.findViewById(R.id.container_metric_time_info)
    val metricTimeText: TextView = rootView.findViewById(R.id.txt_metric_time)
    val recvTimeText: TextView = rootView.findViewById(R.id.txt_metric_recv_time)
    val delayDetailText: TextView = rootView.findViewById(R.id.txt_metric_delay_detail)
    val switchButton: ImageButton = rootView.findViewById(R.id.btn_show_records_detail)

    override fun onValueClick() {
        if (listener != null) {
            listener!!.onSelected()
        }
    }

    override fun render() {
        chartView.setOnValueClickListener(this)
        chartView.minY = metric.yMin
        chartView.maxY = metric.yMax
        chartView.setLabels(metric.metricName, null)
        chartView.axisScaleSegmentCount = 5
        chartView.setLabels(metric.metricName, "")
        // Delay detail visibility follows ready here, but the time info layout is only switched in
        // onClick.
        delayDetailText.visibility = if (ready) View.VISIBLE else View.INVISIBLE
        switchButton.setOnClickListener(HolderClickListener(this))
        monitorStatusLayout.visibility = View.VISIBLE
        recordLiteLayout.visibility = View.GONE
        monitorStatusText.setText(R.string.status_cluster_init_monitor)
    }

    override fun showMetric(node: MetricSubscribeBean?) {
        // A null node returns before any view is changed, so the card keeps its current state.
        if (node == null) {
            return
        }

        monitorStatusLayout.visibility = View.GONE
        recordLiteLayout.visibility = View.VISIBLE
        metricTimeText.text =
            (context.getString(R.string.metric_table_metric_time) + ": " + TimeUtil.getFormatter()
                .format(Date(node.timestamp)))
        recvTimeText.text =
            (context.getString(R.string.metric_table_collect_time) + ": " + TimeUtil.getFormatter()
                .format(Date(node.clientReceiveTimestamp)))
        // Three delays in the timestamps' own units: end to end, timestamp to receiveTimestamp,
        // and receiveTimestamp to clientReceiveTimestamp; for example, timestamp 1000,
        // receiveTimestamp 1200 and clientReceiveTimestamp 1500 give 500, 200 and 300.
        delayDetailText.text = context.getString(
            R.string.metric_collect_detail,
            (node.clientReceiveTimestamp - node.timestamp),
            (node.receiveTimestamp - node.timestamp),
            (node.clientReceiveTimestamp - node.receiveTimestamp)
        )
    }

    override fun showStatus(status: String) {
        monitorStatusLayout.visibility = View.VISIBLE
        recordLiteLayout.visibility = View.GONE
        monitorStatusText.text = status
    }

    fun updateChart(node: ChartData<Float>) {
        chartView.addData(node)
    }

    /**
     * Each tap flips ready, and the two views always take opposite states, so one of delay detail
     * and time info is shown at a time; for example, ready false becomes true, which shows delay
     * detail and hides time info.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_records_detail) {
            ready = !ready
            delayDetailText.visibility =
                if (ready) View.VISIBLE else View.INVISIBLE
            timeInfoLayout.visibility = if (ready) View.INVISIBLE else View.VISIBLE
        }
    }
}
