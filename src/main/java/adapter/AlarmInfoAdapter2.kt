package adapter

import cn.selvalio.rlm.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseAdapter
import app.common.BaseViewHolder
import cn.selvalio.rlm.data.bean.AlarmInfoBean
import log.DimenUtils
import log.TimeUtil

/**
 * 告警信息
 */
class AlarmInfoAdapter2(
    context: Context, private val productName: String?,
    private val alarms: MutableList<AlarmInfoBean>
) : BaseAdapter<RecyclerView.ViewHolder, AlarmInfoBean?>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AlarmInfoHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_alarm_info, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return alarms.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AlarmInfoHolder).bindItem(alarms[position], position)
    }

    /**
     * An empty payload list means a full bind. A payload of true only refreshes the unread dot and
     * leaves the click listener, margin and text as bound before. Any other payload changes
     * nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewHolder = holder as AlarmInfoHolder
        if(payloads.isEmpty()){
            viewHolder.bindItem(alarms[position], position)
        }else{
            if(payloads[0] == true){
                if(alarms[position].read == 0){
                    viewHolder.readIcon.visibility = View.VISIBLE
                }else{
                    viewHolder.readIcon.visibility = View.INVISIBLE
                }
            }
        }
    }

    private inner class AlarmInfoHolder(itemView: View) : BaseViewHolder<AlarmInfoBean>(itemView) {
        val itemContainer : ViewGroup
        val readIcon : ImageView
        val titleText : TextView
        val contentText: TextView
        val timeText : TextView
        val alarmTimeText: TextView
        init {
            itemContainer = itemView.findViewById(R.id.item_alarm)
            readIcon = itemView.findViewById(R.id.img_alarm_read_status)
            titleText = itemView.findViewById(R.id.txt_alarm_title)
            timeText = itemView.findViewById(R.id.txt_receive_time)
            contentText = itemView.findViewById(R.id.txt_alarm_content)
            alarmTimeText = itemView.findViewById(R.id.txt_alarm_time)
        }

        override fun bindItem(data: AlarmInfoBean, position: Int) {
            // The listener holds the position and data from this bind. It is replaced on every
            // full bind but not on the payload-only path.
            itemContainer.setOnClickListener(
                AlarmInfoClickListener(
                    this@AlarmInfoAdapter2,
                    position,
                    data
                )
            )
            // The first row gets a 12dp top margin and the rest get 6dp. It is reassigned on every
            // bind so a holder recycled from position 0 does not keep 12dp.
            var topMargin = DimenUtils.dpToPx(context, 6f).toInt()
            if(position == 0){
                topMargin = DimenUtils.dpToPx(context, 12f).toInt()
            }
            val layoutParams = itemContainer.layoutParams as RecyclerView.LayoutParams
            layoutParams.topMargin = topMargin
            itemContainer.layoutParams = layoutParams

            // read == 0 marks an unread alarm. INVISIBLE keeps the icon's space so the row layout
            // does not shift between states.
            if(data.read == 0){
                readIcon.visibility = View.VISIBLE
            }else{
                readIcon.visibility = View.INVISIBLE
            }

            timeText.text = TimeUtil.formatTimeAgo(data.createTime)
            alarmTimeText.text = TimeUtil.getDateTimeFormat().format(data.alarmTime)

            // A null or empty productName leaves the title as is. Otherwise it is prefixed in
            // brackets, e.g. product "A" and title "Overheat" give "[A] Overheat".
            val title = if(productName == null || productName.isEmpty()){
                data.title
            }else{
                String.format("[%s] %s", productName, data.title)
            }
            titleText.text = title
            contentText.text = data.content
        }

    }
}
