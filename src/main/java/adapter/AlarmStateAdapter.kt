package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseAdapter
import app.common.BaseViewHolder
import app.model.AlarmProduct
import cn.selvalio.rlm.R
import com.google.android.material.switchmaterial.SwitchMaterial
import log.DimenUtils

/**
 * 警告产品可接收状态列表
 */
class AlarmStateAdapter(
    context: Context,
    datas: List<AlarmProduct>,
    stateListener: OnStateChangeListener? = null
) : BaseAdapter<RecyclerView.ViewHolder, AlarmProduct?>(context) {

    var items: List<AlarmProduct> = datas
    val layoutInflater get() = inflater

    var stateListener: OnStateChangeListener? = stateListener
    var listener get() = stateListener
        set(value) { stateListener = value }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.adapter_alarm_state, parent, false)
        return StateViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as StateViewHolder
        holder.bindItem(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 警告产品可接收状态ViewHolder
     */
    inner class StateViewHolder(itemView: View) :
        BaseViewHolder<AlarmProduct>(itemView) {

        val container: ViewGroup = itemView.findViewById(R.id.alarm_container)
        val productNameText: TextView = itemView.findViewById(R.id.text_alarm_state_product)
        val productIdText: TextView = itemView.findViewById(R.id.text_alarm_state_pid)
        val statusBadge: TextView = itemView.findViewById(R.id.alarm_state_enabled)
        val statusSwitch: SwitchMaterial = itemView.findViewById(R.id.switch_alarm_state)

        /**
         * Click and switch listeners capture the bind-time position.
         */
        override fun bindItem(data: AlarmProduct, position: Int) {
            container.setOnClickListener(
                GroupItemClickListener(
                    this@AlarmStateAdapter, this, position, data
                )
            )
            // 设置上边距
            val layoutParams = container.layoutParams as RecyclerView.LayoutParams
            // The first two rows get a 12dp top margin and the rest get 6dp. This fits a
            // two-column grid, where both cells of the first row need the larger gap. The margin
            // is set on every bind because recycled views keep the old value.
            layoutParams.topMargin = DimenUtils.dp2px(
                context, if (position < 2) 12f else 6f
            ).toInt()
            container.layoutParams = layoutParams
            // 产品名称
            productNameText.text = data.productName
            // 产品ID
            productIdText.text = data.productId
            // 接收状态开关
            statusSwitch.isChecked = data.status == 1
            // 启用状态标志
            statusBadge.visibility = if (data.status == 1) {
                View.VISIBLE
            } else View.INVISIBLE
            // 开关状态变更
            statusSwitch.setOnCheckedChangeListener(
                CheckedChangeListener(
                    this@AlarmStateAdapter, position, data
                )
            )
        }
    }

    interface OnStateChangeListener {
        /**
         * 状态变更回调
         */
        fun onStateChanged(checked: Boolean, position: Int, data: AlarmProduct)
    }
}
