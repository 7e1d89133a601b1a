package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseAdapter
import app.common.BaseViewHolder
import app.model.OwnAlarmCount
import cn.selvalio.rlm.R
import log.DimenUtils

/**
 * 警告产品列表
 */
class OwnAlarmAdapter(context: Context, datas: List<OwnAlarmCount>) :
    BaseAdapter<RecyclerView.ViewHolder, OwnAlarmCount?>(context) {

    var items: List<OwnAlarmCount> = datas
    val layoutInflater get() = inflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.adapter_own_alarm, parent, false)
        return OwnAlarmViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as OwnAlarmViewHolder
        holder.bindItem(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 警告产品列表
     */
    inner class OwnAlarmViewHolder(itemView: View) :
        BaseViewHolder<OwnAlarmCount>(itemView) {

        val container: ViewGroup = itemView.findViewById(R.id.alarm_container)
        val nameText: TextView = itemView.findViewById(R.id.text_alarm_state_product)
        val idText: TextView = itemView.findViewById(R.id.text_alarm_state_pid)
        val countBadge: TextView = itemView.findViewById(R.id.alarm_count_unread)

        override fun bindItem(data: OwnAlarmCount, position: Int) {
            container.setOnClickListener(
                ContainerItemClickListener(
                    this@OwnAlarmAdapter, this, position, data
                )
            )
            // 设置上边距
            val layoutParams = container.layoutParams as RecyclerView.LayoutParams
            // Only the first row gets a 12dp top margin, and the others get 6dp. The margin is
            // reassigned on every bind because recycled views keep the old value.
            layoutParams.topMargin = DimenUtils.dp2px(
                context, if (position == 0) 12f else 6f
            ).toInt()
            container.layoutParams = layoutParams
            // 产品名称
            nameText.text = data.productName
            // 产品ID
            idText.text = data.productId
            // 计算剩余未读数量
            val unread = data.totalCount - data.readCount
            // 未读标志
            countBadge.visibility = if (unread > 0) {
                View.VISIBLE
            } else View.INVISIBLE
            // 最大仅显示999+
            countBadge.text = if (unread > 999) {
                "999+"
            } else unread.toString()
        }
    }
}
