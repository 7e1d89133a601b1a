/*
 * Shows the filters of one metric of a resource as a vertical list, and when a row is tapped,
 * builds a fetch request for that metric and opens the monitor screen with it. The resource and
 * metric arrive as serializable intent extras under the RESOURCE and METRIC keys. initView fills
 * the lateinit fields, and initListener reads metric and adapter, so it would throw if it ran
 * before initView. The adapter hands row taps back to this activity through its listener.
 */
package cn.selvalio.ularm.ui.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvalio.rlm.R
import cn.selvalio.ularm.widget.JoshuaActivity
import h1.hideKeyboard
import p1.ApiMetricBean
import p1.FetchMetricBean
import p1.FilterParam
import p1.MetricFilter
import p1.ResourceBean
import u1.ItemClickListener
import z1.BaseAdapter
import z1.BaseViewHolder
import z1.ItemEventListener

class MetricFilterActivity : JoshuaActivity(), ItemEventListener<MetricFilter> {

    companion object {
        /**
         * Intent extra keys: callers must put a ResourceBean under RESOURCE and an ApiMetricBean
         * under METRIC.
         */
        const val RESOURCE = "resource"
        const val METRIC = "metric"
    }

    private lateinit var resource: ResourceBean
    private lateinit var metric: ApiMetricBean
    private lateinit var adapter: FilterAdapter

    override fun getLayoutResId(): Int {
        return R.layout.activity_metric_filter
    }

    override fun initView() {
        // A missing extra is null, and casting null to these non-null types throws, so the screen
        // cannot open without both extras.
        resource = intent.getSerializableExtra(RESOURCE) as ResourceBean
        metric = intent.getSerializableExtra(METRIC) as ApiMetricBean
        // A null filter list throws here, while an empty list just shows no rows.
        adapter = FilterAdapter(this, metric.filters!!).apply {
            listener = this@MetricFilterActivity
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        setStatusBarColor(R.color.colorPrimary, false)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        title = metric.title
        supportActionBar?.m(true)
        val rvFilters = findViewById<RecyclerView>(R.id.recyclerView)
        rvFilters.adapter = adapter
        rvFilters.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun onItemClick(view: View, position: Int, item: MetricFilter?) {
        item?.let {
            // A missing appId or metricName is sent as an empty string.
            val metricBean = FetchMetricBean(resource.appId ?: "", metric.metricName ?: "")
            val filter = mutableListOf<FilterParam>()
            // The app id decides which filter params go into the request.
            when (resource.appId) {
                "dface_iot" -> {
                    // resourceId has the form "productSn|deviceSn"
                    val productSn = resource.resourceId?.substringBefore("|") ?: ""
                    // For "P1|D9" this gives "P1" and "D9". With no "|", both calls return the
                    // whole id, so productsn and devicesn get the same value.
                    val deviceSn = resource.resourceId?.substringAfter("|") ?: ""
                    filter.add(FilterParam("productsn", productSn))
                    filter.add(FilterParam("devicesn", deviceSn))
                }
                "sdnbox" -> {
                    // sdnbox requests send the resource id and the tapped filter together.
                    filter.add(FilterParam("sdnbox_id", resource.resourceId ?: ""))
                    filter.add(FilterParam(it.name ?: "", it.value ?: ""))
                }
                else -> {
                    // Other apps send only the tapped filter, with a null name or value sent as
                    // "".
                    filter.add(FilterParam(it.name ?: "", it.value ?: ""))
                }
            }
            metricBean.filters = filter

            startActivity(MetricMonitorActivity.newIntent(this, metricBean))
        }
    }

    override fun onItemLongClick(view: View, position: Int, item: MetricFilter?): Boolean {
        // Long presses only hide the keyboard and report false.
        view.hideKeyboard()
        return false
    }


    class FilterAdapter(context: Context, items: List<MetricFilter>) :
        BaseAdapter(context) {
        private val items: List<MetricFilter>

        init {
            this.items = items
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView: View = layoutInflater.inflate(R.layout.item_metric_filter, parent, false)
            return FilterViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as FilterViewHolder
            val bean = items[position]
            // A new listener is made on each bind, so it always carries the row's current position
            // and bean.
            viewHolder.container.setOnClickListener(ItemClickListener(viewHolder, position, bean))
            viewHolder.nameView.text = bean.name
            viewHolder.valueView.text = bean.value
        }


        inner class FilterViewHolder(itemView: View) : BaseViewHolder<MetricFilter>(itemView) {
            val container: ViewGroup = itemView.findViewById(R.id.container_metric_filter)
            val nameView: TextView = itemView.findViewById(R.id.txt_filter_name)
            val valueView: TextView = itemView.findViewById(R.id.txt_filter_value)


        }
    }
}
