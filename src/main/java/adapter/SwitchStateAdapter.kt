package adapter

import cn.selvalio.rlm.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseAdapter
import app.common.BaseViewHolder
import app.model.ResourceStatus
import com.google.android.material.switchmaterial.SwitchMaterial
import log.DimenUtils

class SwitchStateAdapter @JvmOverloads constructor(
    context: Context,
    private val items: List<ResourceStatus>, listener: ResourceAdapterListener? = null
) : BaseAdapter<RecyclerView.ViewHolder, ResourceStatus?>(context) {

    /**
     * Starts as the constructor argument and can be replaced later. Null is allowed.
     */
    var listener: ResourceAdapterListener? = null

    init {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SwitchStateHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_alarm_state, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SwitchStateHolder
        viewHolder.bindItem(items[position], position)
    }

    /**
     * Receives the new switch state with the position and item captured when the row was bound.
     */
    interface ResourceAdapterListener{
        fun onSwitchChanged(isChecked: Boolean, position: Int, data: ResourceStatus)
    }

    private inner class SwitchStateHolder(itemView: View) : BaseViewHolder<ResourceStatus>(itemView) {
        val container: ViewGroup
        private val titleText: TextView
        private val subtitleText: TextView
        private val switchView: SwitchMaterial
        init {
            container = itemView.findViewById(R.id.container)
            titleText = itemView.findViewById(R.id.txt_info_title)
            subtitleText = itemView.findViewById(R.id.txt_info_subtitle)
            switchView = itemView.findViewById<SwitchMaterial>(R.id.switch_allow_alarm)
        }

        override fun bindItem(data: ResourceStatus, position: Int) {
            // The first row gets 12dp and the others 6dp. It is reassigned each bind because
            // recycled holders keep their old layout params.
            var topMargin = DimenUtils.dpToPx(context, 6f).toInt()
            if(position == 0){
                topMargin = DimenUtils.dpToPx(context, 12f).toInt()
            }
            val layoutParams = container.layoutParams as RecyclerView.LayoutParams
            layoutParams.topMargin = topMargin
            container.layoutParams = layoutParams
            titleText.text = data.resourceName
            subtitleText.text = data.resourceId
            // Only status 1 shows the switch as on, and any other value shows it off.
            switchView.isChecked = data.status == 1
            // A new listener is attached on every bind so it reports this row's position and data.
            switchView.setOnCheckedChangeListener(
                SwitchCheckedChangeListener(this@SwitchStateAdapter, position, data)
            )
        }

    }
}
