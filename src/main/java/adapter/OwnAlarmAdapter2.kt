package adapter

import cn.selvalio.rlm.R
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseAdapter
import app.common.BaseViewHolder
import app.model.ResourceAlarmCount
import log.DimenUtils

/**
 * 自有告警列表
 */
class OwnAlarmAdapter2(context: Context, private val items: MutableList<ResourceAlarmCount>)
    : BaseAdapter<RecyclerView.ViewHolder, ResourceAlarmCount?>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OwnAlarmHolder(
            inflater.inflate(R.layout.item_own_alarm, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as OwnAlarmHolder
        viewHolder.bindItem(items[position], position)
    }

    inner class OwnAlarmHolder(itemView: View) : BaseViewHolder<ResourceAlarmCount>(itemView) {
        val container : ViewGroup
        val titleText : TextView
        val subtitleText: TextView
        val countText: TextView//未读告警的数量
        init {
            container = itemView.findViewById(R.id.container)
            titleText = itemView.findViewById(R.id.txt_info_title)
            subtitleText = itemView.findViewById(R.id.txt_info_subtitle)
            countText = itemView.findViewById(R.id.countText)
        }

        override fun bindItem(data: ResourceAlarmCount, position: Int) {
            // The listener gets this holder together with the position and item from this bind.
            container.setOnClickListener(GroupHolderClickListener(this@OwnAlarmAdapter2, this, position, data))
            // The first row gets 12dp and the others 6dp. It is set on every bind because recycled
            // holders keep the previous row's margin.
            var topMargin = DimenUtils.dpToPx(context, 6f).toInt()
            if(position == 0){
                topMargin = DimenUtils.dpToPx(context, 12f).toInt()
            }
            val layoutParams = container.layoutParams as RecyclerView.LayoutParams
            layoutParams.topMargin = topMargin
            container.layoutParams = layoutParams

            titleText.text = data.resourceName
            subtitleText.text = data.resourceId
            // Unread is total minus read, e.g. 1200 - 150 = 1050 shows "999+". Zero or a negative
            // result hides the badge but keeps its space.
            val unreadCount = data.alarmsCount - data.readCount
            countText.visibility = if(unreadCount > 0) View.VISIBLE else View.INVISIBLE
            countText.text = if(unreadCount > 999) "999+" else unreadCount.toString()
        }

    }

}
