/*
 * A searchable list of resources, each shown with its name, id and product, with the text matching
 * query tinted blue in the name and the id. Tapping a row is reported to the item click listener,
 * and the caller decides whether to expand it. An expanded row shows a two-column grid of its
 * dashboard metrics, built by the nested MetricAdapter. That nested adapter reads the outer query
 * and inflater to render each metric. A tap on a metric title is passed outward as an item event
 * that carries the resource and the metric.
 */
package adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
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

/**
 * The list is stored as given, not copied, so the owner's later edits appear here once the adapter
 * is notified.
 */
class ResourceSearchAdapter(context: Context, private val items: MutableList<ExpandableResource>) : BaseAdapter<RecyclerView.ViewHolder, ExpandableResource?>(context) {
    /**
     * Read at bind time by every row and metric holder, so a new value appears only on rows bound
     * after it is set.
     */
    var query = ""

    /**
     * Exposes the inherited inflater under this name, and both row and metric inflation call it.
     */
    val layoutInflater get() = inflater

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_resource_with_metric, parent, false)
        return ResourceViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ResourceViewHolder).bindItem(items[position], position)
    }

    /**
     * Fields are looked up once per inflated view and reused each time RecyclerView rebinds the
     * holder to another position.
     */
    inner class ResourceViewHolder(view: View) : BaseViewHolder<ExpandableResource>(view) {
        val container = view.findViewById<ViewGroup>(R.id.item_resource_with_metric)
        val nameView = view.findViewById<TextView>(R.id.expandable_resource_title);
        val idView = view.findViewById<TextView>(R.id.expandable_resource_id)
        val productView = view.findViewById<TextView>(R.id.expandable_resource_product)
        val iconView = view.findViewById<ImageView>(R.id.expandable_resource_expand)

        /**
         * Assigned only when an expanded row is bound, and replaced on each such bind.
         */
        lateinit var metricAdapter: MetricAdapter
        val metricsList = view.findViewById<RecyclerView>(R.id.expandable_dashboard_metrics_list)

        override fun bindItem(data: ExpandableResource, position: Int) {
            // The click handler is set again on every bind, so position and data always refer to
            // the item currently shown.
            container.setOnClickListener {
                itemClickListener?.onItemClick(it, position, data)
            }

            // title
            nameView.text = if (data.resource.resourceName!!.contains(query, ignoreCase = true)) {
                val nameTitle = SpannableString(data.resource.resourceName)
                // For a name "Web Server" and query "serv", indexOf ignoring case gives 4, so
                // characters 4 to 8 ("Serv") are tinted; only the first match is tinted, and
                // resourceName must be non-null.
                val start = data.resource.resourceName!!.indexOf(query, 0, ignoreCase = true)
                nameTitle.setSpan(ForegroundColorSpan(context.getColor(R.color.blue)), start, start + query.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                nameTitle
            } else {
                data.resource.resourceName!!
            }

            // id
            idView.text = if (data.resource.resourceId!!.contains(query, ignoreCase = true)) {
                val idTitle = SpannableString(data.resource.resourceId)
                // Same first-match tinting as the name, and resourceId must also be non-null.
                val start = data.resource.resourceId!!.indexOf(query, 0, ignoreCase = true)
                idTitle.setSpan(ForegroundColorSpan(context.getColor(R.color.blue)), start, start + query.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                idTitle
            } else {
                data.resource.resourceId!!
            }
            productView.text = data.resource.productName
            if (data.expanded) {
                iconView.setImageResource(R.mipmap.dashboard_up_icon)

                metricsList.visibility = View.VISIBLE
                // A null dashboardItems becomes an empty list, so an expanded resource with no
                // metrics shows an empty grid.
                metricAdapter = MetricAdapter(context, data.resource.dashboardItems ?: mutableListOf())
                // The outer item click listener must also implement OnItemEventListener so this
                // cast can forward the clicked view id, the resource and the metric.
                metricAdapter.setOnItemClickListener(object : OnItemClickListener<DashboardItem> {
                    override fun onItemClick(view: View, position: Int, item: DashboardItem) {
                        (itemClickListener as OnItemEventListener<ExpandableResource?, DashboardItem?>?)?.onItemEvent(view.id, data, item)
                    }
                })
                metricsList.apply {
                    // With two columns, positions 0 and 1 share the first row, 2 and 3 the second,
                    // and so on.
                    layoutManager = GridLayoutManager(context, 2)
                    adapter = metricAdapter
                }
            } else {
                iconView.setImageResource(R.mipmap.dashboard_down_icon)
                // A collapsed row hides the grid and leaves its previous adapter in place.
                metricsList.visibility = View.GONE
            }
        }

        /**
         * Built fresh for each expanded bind, and its metrics list is held by reference.
         */
        inner class MetricAdapter(context: Context, private val metrics: MutableList<DashboardItem>) : BaseAdapter<RecyclerView.ViewHolder, DashboardItem>(context) {

            fun setOnItemClickListener(listener: OnItemClickListener<DashboardItem>) {
                itemClickListener = listener
            }

            override fun getItemCount(): Int {
                return metrics.size
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = layoutInflater.inflate(R.layout.item_metric_indicator, parent, false)
                return MetricViewHolder(view)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as MetricViewHolder).bindItem(metrics[position], position)
            }

            inner class MetricViewHolder(view: View) : BaseViewHolder<DashboardItem>(view) {
                private val titleView = view.findViewById<TextView>(R.id.metric_title)
                private val subtitleView = view.findViewById<TextView>(R.id.metric_indicator)

                /**
                 * (position + 1) % 6 is 1 or 2 for positions 0 and 1, 3 or 4 for positions 2 and
                 * 3, and 5 or 0 for positions 4 and 5. In the two-column grid this gives each row
                 * one colour, cycling through three, but only for metrics whose reportStatus is 1;
                 * any other status is grey.
                 */
                override fun bindItem(data: DashboardItem, position: Int) {
                    titleView.setTextColor(if (data.reportStatus == 1) {
                        when ((position + 1) % 6) {
                            1, 2 -> context.getColor(R.color.blue_0_3)
                            3, 4 -> context.getColor(R.color.blue_0_3_on)
                            else -> context.getColor(R.color.blue_0_5_on)
                        }
                    } else {
                        context.getColor(R.color.grey_0)
                    })

                    // The indicator shows only when reportStatus is exactly 2.
                    subtitleView.visibility = if (data.reportStatus == 2) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // Only the title is clickable, and its click reaches the listener set through
                    // setOnItemClickListener.
                    titleView.setOnClickListener {
                        itemClickListener?.onItemClick(it, position, data)
                    }
                    // Tinting works as in the resource title, and dashboardName must be non-null.
                    titleView.text = if (data.dashboardName!!.contains(query, ignoreCase = true)) {
                        val nameTitle = SpannableString(data.dashboardName!!)
                        val start = data.dashboardName!!.indexOf(query, 0, ignoreCase = true)
                        nameTitle.setSpan(ForegroundColorSpan(context.getColor(R.color.blue)), start, start + query.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        nameTitle
                    } else {
                        data.dashboardName!!
                    }
                }
            }
        }
    }
}
