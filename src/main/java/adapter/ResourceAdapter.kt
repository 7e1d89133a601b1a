package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseAdapter
import app.common.BaseViewHolder
import app.common.OnItemClickListener
import app.common.OnItemEventListener
import app.model.DashboardItem
import app.model.ExpandableResource
import cn.selvalio.rlm.R
import app.model.ProductResource

/**
 * Rows of resources. An expanded row shows a two-column grid of its dashboards, and a collapsed
 * row shows a state icon or text.
 */
class ResourceAdapter(context: Context, private val datas: List<ExpandableResource>) :
    BaseAdapter<RecyclerView.ViewHolder, ExpandableResource?>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ResourceHolder(inflater.inflate(R.layout.item_ucloud_resource, parent, false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ResourceHolder
        viewHolder.bindItem(datas[position], position)
    }

    inner class ResourceHolder(itemView: View) :
        BaseViewHolder<ExpandableResource>(itemView) {
        val container: ViewGroup = itemView.findViewById(R.id.containerView)
        val titleText: TextView = itemView.findViewById(R.id.titleText)
        val subtitleText: TextView = itemView.findViewById(R.id.subtitleText)
        val statusText: TextView = itemView.findViewById(R.id.statusText)
        val statusIcon: ImageView = itemView.findViewById(R.id.statusImage)

        val metricList: RecyclerView = itemView.findViewById(R.id.metricList)
        lateinit var metricAdapter: MetricAdapter

        override fun bindItem(data: ExpandableResource, position: Int) {
            container.setOnClickListener(OuterItemClickListener(this@ResourceAdapter, position, data))
            titleText.text = data.resource.resourceName
            // The title is red when any dashboard has reportStatus 1. It is green when none does
            // or when there are no dashboards.
            val titleColor = if (data.resource.dashboards.isNullOrEmpty()) {
                context.getColor(R.color.green)
            } else {
                val hasAlarms = data.resource.dashboards!!.any { it.reportStatus == 1 }
                if (hasAlarms) {
                    context.getColor(R.color.red)
                } else {
                    context.getColor(R.color.green)
                }
            }
            titleText.setTextColor(titleColor)
            subtitleText.text = data.resource.resourceId

            if (data.isExpanded) {
                statusText.visibility = View.GONE
                statusIcon.visibility = View.VISIBLE
                statusIcon.setImageResource(R.drawable.icon_expand)
                metricList.visibility = View.VISIBLE
                // A new MetricAdapter is built on every bind of an expanded row. Collapsed binds
                // never assign it, so reading metricAdapter before the first expanded bind throws.
                metricAdapter = MetricAdapter(context, data.resource.dashboards ?: ArrayList())
                // Grid clicks are forwarded to the outer itemClickListener as an item event
                // carrying the clicked view id, this resource and the dashboard. The outer
                // listener must be null or an OnItemEventListener, or the cast throws.
                metricAdapter.itemClickListener = object : OnItemClickListener<DashboardItem?> {
                    override fun onItemClick(view: View, position: Int, item: DashboardItem?) {
                        val metric = item as DashboardItem?
                        (itemClickListener as OnItemEventListener<ExpandableResource?, DashboardItem?>?)?.onItemEvent(view.id, data, metric)
                        return
                    }
                }
                // A fresh two-column grid manager is set on every expanded bind along with the new
                // adapter.
                metricList.layoutManager = GridLayoutManager(metricList.context, 2)
                metricList.adapter = metricAdapter
            } else {
                // The collapse image is set before the visibility choice, so whichever view is
                // shown next time is already correct.
                metricList.visibility = View.GONE
                statusIcon.setImageResource(R.drawable.icon_collapse)
                // -1 means no state is available, so the text is shown instead of the icon
                if (data.resource.state != -1) {
                    statusIcon.visibility = View.VISIBLE
                    statusText.visibility = View.GONE
                } else {
                    statusText.visibility = View.VISIBLE
                    statusIcon.visibility = View.GONE
                }
            }
        }

        inner class MetricAdapter(
            context: Context,
            private val datas: List<DashboardItem>
        ) : BaseAdapter<RecyclerView.ViewHolder, DashboardItem?>(context) {

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                return MetricHolder(inflater.inflate(R.layout.item_ucloud_metric, parent, false))
            }

            override fun getItemCount(): Int {
                return datas.size
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val viewHolder = holder as MetricHolder
                viewHolder.bindItem(datas[position], position)
            }

            private inner class MetricHolder(itemView: View) :
                BaseViewHolder<DashboardItem>(itemView) {
                private val titleText: TextView = itemView.findViewById(R.id.metricTitleText)
                private val tagText: TextView = itemView.findViewById(R.id.tagText);

                override fun bindItem(data: DashboardItem, position: Int) {
                    val metricView = itemView.findViewById<ViewGroup>(R.id.metricView)
                    metricView.setOnClickListener(HeaderItemClickListener(this@MetricAdapter, position, data))
                    val textColor = if (data.reportStatus == 1) {
                        // Reporting dashboards cycle colours in blocks of six by position.
                        // Positions 0-1 are blue, 2-3 dark blue, 4-5 light blue, then it repeats
                        // from 6.
                        when ((position + 1) % 6) {
                            1, 2 -> context.getColor(R.color.ucloud_blue)
                            3, 4 -> context.getColor(R.color.ucloud_darkblue)
                            else -> context.getColor(R.color.ucloud_lightblue)
                        }
                    } else {
                        // Every reportStatus other than 1 uses the plain metric colour.
                        context.getColor(R.color.metric_color)
                    }
                    titleText.setTextColor(textColor)
                    // The tag appears only for reportStatus 2. GONE lets the title take its space.
                    tagText.visibility = if(data.reportStatus == 2) View.VISIBLE else View.GONE
                    titleText.text = data.dashboardName
                }

            }
        }
    }
}

// The report status (-1: none of its dashboards is normal) the row shows its state icon by.
private val ProductResource.state get() = reportStatus
