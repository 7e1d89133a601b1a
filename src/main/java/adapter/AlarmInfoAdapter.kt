package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseAdapter
import app.common.BaseViewHolder
import cn.selvalio.rlm.R
import cn.selvalio.rlm.data.bean.AlarmInfoBean
import androidx.collection.ArraySet as LongArraySet
import log.TimeUtil

/**
 * Adapter for the alarm list. Rows can show a checkbox for multi-select, and the selection is kept
 * by alarm id rather than by position.
 */
class AlarmInfoAdapter(
    context: Context,
    datas: List<AlarmInfoBean>,
    private val maxLevel: Int
) : BaseAdapter<RecyclerView.ViewHolder, AlarmInfoBean?>(context) {

    /**
     * 可编辑，支持多选
     */
    var selectable = false

    var alarms: List<AlarmInfoBean> = datas

    /**
     * This holds the ids of checked alarms. Because entries are ids, a checked row stays checked
     * after the list is replaced, as long as the same id is still in it.
     */
    val selectedIds = LongArraySet<Long>(0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.adapter_alarm_info, parent, false
        )
        return AlarmViewHolder(view, maxLevel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AlarmViewHolder
        holder.bindItem(alarms[position], position)
    }

    /**
     * This overload takes a partial refresh. A non-empty payload comes from toggleSelection, and
     * its first element is the new checked state. Only the checkbox image is swapped, so the rest
     * of the row is not rebound.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder as AlarmViewHolder
        // An empty payload means a full refresh, such as a plain notifyItemChanged or a first
        // bind, so the whole row is rebound.
        if (payloads.isEmpty()) {
            holder.bindItem(alarms[position], position)
        } else {
            // 更新勾选框状态
            holder.checkBox.setImageResource(
                if (payloads[0] == true) R.drawable.ic_check_box_invalid_bg
                else R.drawable.ic_check_box_empty_bg
            )
        }
    }

    override fun getItemCount(): Int {
        return alarms.size
    }

    /**
     * @return true，如果该位置被勾选；否则为false
     */
    fun toggleSelection(position: Int, item: AlarmInfoBean): Boolean {
        return if (selectedIds.contains(item.id)) {
            selectedIds.remove(item.id)
            // 更新该行勾选框的状态
            notifyItemChanged(position, false)
            false
        } else {
            selectedIds.add(item.id)
            // 更新该行勾选框的状态
            notifyItemChanged(position, true)
            true
        }
    }

    /**
     * 警告列表项ViewHolder
     */
    inner class AlarmViewHolder(itemView: View, maxLevel: Int) :
        BaseViewHolder<AlarmInfoBean>(itemView) {

        val checkBox: ImageView = itemView.findViewById(R.id.checkbox_alarm_check)
        val itemLayout: ViewGroup = itemView.findViewById(R.id.item_alarm)
        val readIcon: ImageView = itemView.findViewById(R.id.img_alarm_read_status)

        val titleText: TextView = itemView.findViewById(R.id.txt_alarm_title)

        val resourceText: TextView = itemView.findViewById(R.id.txt_alarm_resource)
        val receiveTimeText: TextView = itemView.findViewById(R.id.txt_receive_time)
        val contentText: TextView = itemView.findViewById(R.id.txt_alarm_content)

        val alarmTimeText: TextView = itemView.findViewById(R.id.txt_alarm_time)

        /**
         * The listeners capture the position from bind time. After an insert or removal without a
         * rebind, they report a stale position.
         */
        override fun bindItem(data: AlarmInfoBean, position: Int) {
            itemLayout.setOnClickListener(
                AlarmItemViewClickListener(this@AlarmInfoAdapter, position, data)
            )

            checkBox.setOnClickListener(
                AlarmItemClickListener(this@AlarmInfoAdapter, position, data)
            )
            // 是否开启选择
            if (selectable) {
                checkBox.visibility = View.VISIBLE
                if (selectedIds.contains(data.id)) {
                    // 已经勾选
                    checkBox.setImageResource(R.drawable.ic_check_box_invalid_bg)
                } else {
                    // 未勾选
                    checkBox.setImageResource(R.drawable.ic_check_box_empty_bg)
                }
            } else {
                checkBox.visibility = View.GONE
            }
            // 是否已读
            if (data.read == 0) {
                readIcon.visibility = View.VISIBLE
            } else {
                readIcon.visibility = View.INVISIBLE
            }
            // 设置接收时间
            receiveTimeText.text = TimeUtil.formatTimeAgo(data.createTime)
            alarmTimeText.text = TimeUtil.getDateTimeFormat().format(data.alarmTime)
            // 警告标题
            titleText.text = if (data.productName.isNullOrEmpty()) data.title
            else String.format("[%s] %s", data.productName, data.title)
            contentText.text = data.content
            // If resourceId and resourceName are both empty, a placeholder string is shown. In
            // every other case the text is "name [id]".
            resourceText.text = if (data.resourceId.isNullOrEmpty()) {
                if (data.resourceName.isNullOrEmpty()) context.getString(R.string.text_invalid)
                else String.format("%s [%s]", data.resourceName, data.resourceId)
            } else String.format("%s [%s]", data.resourceName, data.resourceId)
        }
    }
}
