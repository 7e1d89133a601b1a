package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseAdapter
import app.common.BaseViewHolder
import cn.selvalio.rlm.R
import cn.selvalio.rlm.data.bean.MetricSubscribeBean
import androidx.core.content.res.ResourcesCompat as FontUtils
import java.util.Date
import log.TimeUtil

/**
 * 指标订阅记录
 */
class MetricRecordAdapter(
    context: Context,
    datas: List<MetricSubscribeBean>,
    var unit: String = "",
    private val compactLayout: Boolean = true
) :
    BaseAdapter<RecyclerView.ViewHolder, MetricSubscribeBean?>(context) {

    var records: List<MetricSubscribeBean> = datas

    val layoutInflater get() = inflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(
            if (compactLayout) R.layout.adapter_metric_subscribe_compact_item
            else R.layout.adapter_metric_subscribe_item,
            parent, false
        )
        return RecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RecordViewHolder
        holder.bindItem(records[position], position)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    inner class RecordViewHolder(itemView: View) :
        BaseViewHolder<MetricSubscribeBean>(itemView) {

        val container: ViewGroup = itemView.findViewById(R.id.item_layout_monitor_record)
        val timeText: TextView = itemView.findViewById(R.id.txt_metric_time)
        val receiveTimeText: TextView =
            itemView.findViewById(R.id.txt_metric_recv_time)
        val delayText: TextView =
            itemView.findViewById(R.id.txt_metric_delay)
        val valueText: TextView = itemView.findViewById(R.id.txt_metric_value)

        /**
         * The click listener captures the bind-time position. A rebind is needed after the list
         * changes.
         */
        override fun bindItem(data: MetricSubscribeBean, position: Int) {
            container.setOnClickListener(
                MetricSubscribeClickListener(
                    this@MetricRecordAdapter, position, data
                )
            )
            // 指标时间
            timeText.text = "${context.getString(R.string.title_metric_time)}: ${
                TimeUtil.getTimeFormat().format(Date(data.timestamp))
            }"
            // 接收时间
            receiveTimeText.text = "${context.getString(R.string.title_received_time)}: ${
                TimeUtil.getTimeFormat().format(Date(data.clientReceiveTimestamp))
            }"
            // 计算延迟
            val delay = data.clientReceiveTimestamp - data.timestamp
            delayText.text = context.getString(R.string.text_subscribe_delay, delay)
            // 指标数值
            valueText.typeface = FontUtils.getFont(context, R.font.pingfang_sc_bold)
            // The value is followed by a space and the unit. With the default empty unit, a
            // trailing space remains.
            valueText.text = "${data.value} $unit"
        }
    }

}
