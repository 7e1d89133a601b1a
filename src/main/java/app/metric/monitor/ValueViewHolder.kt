/*
 * Binds a STRING-metric card. render has to run first: it puts the name, a "--" value and an
 * initialising status in place, and it wires both taps. After that, showMetric swaps the status
 * line for the metric's time, and showStatus brings the status line back.
 */
package app.metric.monitor

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.model.MetricInfo
import cn.selvalio.rlm.R
import cn.selvalio.rlm.data.bean.MetricSubscribeBean
import log.TimeUtil
import java.util.Date

/**
 * 文本指标: shows the latest raw value of a STRING metric with its name and times. Tapping the
 * value asks for its details, the records button for the received list.
 */
class ValueViewHolder(
    context: Context,
    rootView: View,
    metric: MetricInfo,
    callback: MetricWidget.Callback?
) : MetricWidget(context, rootView, metric, callback) {

    val nameText: TextView = rootView.findViewById(R.id.txt_metric_name)
    val valueText: TextView = rootView.findViewById(R.id.txt_metric_value)
    val statusText: TextView = rootView.findViewById(R.id.txt_monitor_status)
    val timeText: TextView = rootView.findViewById(R.id.txt_metric_time)
    val recordsButton: ImageButton = rootView.findViewById(R.id.btn_show_records_detail)

    override fun render() {
        nameText.text = metric.metricName
        valueText.text = "--"
        // listener is read when the tap happens, not when render runs, so a listener set after
        // render still gets the tap.
        valueText.setOnClickListener { listener?.onSelected() }
        recordsButton.setOnClickListener(HolderClickListenerB(this))
        statusText.visibility = View.VISIBLE
        statusText.setText(R.string.status_cluster_init_monitor)
        timeText.visibility = View.GONE
    }

    override fun showMetric(bean: MetricSubscribeBean?) {
        // A null bean changes nothing, so the status line and any earlier time stay as they are.
        if (bean == null) {
            return
        }
        statusText.visibility = View.GONE
        timeText.visibility = View.VISIBLE
        // Date reads bean.timestamp as epoch milliseconds, and the label and formatted time are
        // joined with ": ".
        timeText.text = context.getString(R.string.metric_table_metric_time) + ": " +
                TimeUtil.getFormatter().format(Date(bean.timestamp))
    }

    override fun showStatus(status: String) {
        statusText.visibility = View.VISIBLE
        // timeText is left as it is, so a time already shown stays visible beside the new status.
        statusText.text = status
    }
}
