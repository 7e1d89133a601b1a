/*
 * Shows the alarms of one product, passed in the intent as a serialized Product, as a
 * pull-to-refresh list, and lets the user change that product's alarm status from a dialog.
 * initView reads the product and initData shows its name and id. The error, empty and content
 * views are built by the create*View overrides, and each one stores a holder for its widgets.
 * Every fetch goes through requestResources, which hands the result to a consumer the caller
 * picks, on the main thread. One list of alarm counts is shared by the adapter and the callbacks.
 */
package cn.selvalio.rlm.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.OnItemClickListener
import app.model.Product
import app.model.ResourceAlarmCount
import app.model.ResourcesAlarmResult
import app.ui.callbacks.ResourcesOwnAlarmBackClickListener
import app.ui.callbacks.ResourcesOwnAlarmDeleteSuccess
import app.ui.callbacks.ResourcesOwnAlarmError
import app.ui.callbacks.ResourcesOwnAlarmErrorConsumer
import app.ui.callbacks.ResourcesOwnAlarmRefreshConsumer
import app.ui.callbacks.ResourcesOwnAlarmRefreshError
import app.ui.callbacks.ResourcesOwnAlarmRefreshSuccess
import app.ui.callbacks.ResourcesOwnAlarmSuccessConsumer
import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetResourcesOwnAlarm
import cn.selvalio.rlm.api.request.RequestUpdateRLMAlarmStatusByProduct
import cn.selvalio.rlm.widget.LoadingActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import dialog.ActionDialog
import adapter.OwnAlarmAdapter2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import java.util.ArrayList

class ResourcesOwnAlarmActivity : LoadingActivity(), View.OnClickListener, ActionDialog.ActionDialogListener {
    private lateinit var product: Product
    private var listHolder: ResourceListHolder? = null
    private var emptyHolder: EmptyHolder? = null
    private var headerHolder: HeaderHolder? = null
    /**
     * Each holder stays null until its create*View override runs, so these getters throw a
     * NullPointerException through !! if they are read earlier.
     */
    val holderSuccess get() = listHolder!!
    val holderEmpty get() = emptyHolder!!
    val holderError get() = headerHolder!!
    /**
     * The same list instance is handed to OwnAlarmAdapter2 and exposed as alarmCounts, so code
     * that changes its contents must also notify the adapter.
     */
    private val resources = ArrayList<ResourceAlarmCount>()
    val alarmCounts get() = resources
    /**
     * Built once, with the activity passed in; onClick checks isVisible before showing it, so
     * repeated taps do not show it twice.
     */
    private val statusDialog = ActionDialog(this)
    override fun getLayoutId(): Int = R.layout.activity_resources_own_alarm

    override fun createErrorView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.include_resources_alarm_header, container, false)
        headerHolder = HeaderHolder(view)
        return view
    }

    override fun createEmptyView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.include_resources_alarm_header, container, false)
        emptyHolder = EmptyHolder(view)
        return view
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.include_resources_alarm_error, container, false)
        listHolder = ResourceListHolder(view)
        return view
    }

    override fun loadData() {

    }

    override fun getContainerLayoutId2(): Int {
        return R.id.activity_resources_own_alarm_container
    }

    override fun initData() {
        applyStatusBarColor(R.color.colorPrimary)
        val back = findViewById<ImageButton>(R.id.activity_own_alarm_back)
        back.setOnClickListener(ResourcesOwnAlarmBackClickListener(this))
        val name = findViewById<TextView>(R.id.activity_own_alarm_product_name)
        name.text = product.productName
        val id = findViewById<TextView>(R.id.activity_own_alarm_product_id)
        id.text = product.productId
        val status = findViewById<ImageButton>(R.id.activity_own_alarm_status)
        status.setImageResource(R.mipmap.ic_own_alarm)
        status.setOnClickListener(this)
    }

    override fun initView() {
        // A missing extra falls back to an empty Product so the lateinit field is set; initView
        // must run before initData, because reading an unset lateinit property throws.
        val data = intent.getSerializableExtra("product") as Product?
        product = data ?: Product()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The status button shows the action dialog through the fragment manager with no tag.
            R.id.activity_own_alarm_status -> {
                if (statusDialog.isVisible) {
                    return
                }
                statusDialog.show(supportFragmentManager, null)
            }
            // The retry text in both the empty view and the error view is routed here, and it only
            // switches back to the loading state.
            R.id.include_resources_alarm_header_retry -> {
                setState(stateLoading)
            }
        }
    }

    /**
     * Sends the product id with status value 1, and ResourcesOwnAlarmDeleteSuccess handles
     * success; the dialog is dismissed at once, without waiting for the asynchronous response.
     */
    override fun onCancel() {
        val request = RequestUpdateRLMAlarmStatusByProduct(listOf(product.productId ?: ""), 1)
        UlarmApi.updateRLMAlarmStatusByProduct(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResourcesOwnAlarmDeleteSuccess(this),
                ResourcesOwnAlarmRefreshError(this)
            )
        statusDialog.dismiss()
    }

    /**
     * Sends the same request as onCancel but with status value 2 and a different pair of success
     * and error consumers; the two dialog buttons differ only in these values.
     */
    override fun onConfirm() {
        val request = RequestUpdateRLMAlarmStatusByProduct(listOf(product.productId ?: ""), 2)
        UlarmApi.updateRLMAlarmStatusByProduct(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResourcesOwnAlarmRefreshConsumer(this),
                ResourcesOwnAlarmError(this)
            )
        statusDialog.dismiss()
    }

    /**
     * Fetches the list with the first-load consumer, while pull-to-refresh goes through
     * requestResources with its own consumer.
     */
    override fun onRetry() {
        requestResources(ResourcesOwnAlarmSuccessConsumer(this))
    }

    /**
     * The loading state is set again on every resume, including a return from the detail screen.
     */
    override fun onResume() {
        super.onResume()
        setState(stateLoading)
    }

    /**
     * Requests the current product's alarm counts and delivers the result on the main thread to
     * the given consumer. Errors always go to ResourcesOwnAlarmErrorConsumer, whatever consumer is
     * passed. A null product id is sent as an empty string instead of throwing.
     */
    fun requestResources(consumer: Consumer<in ResourcesAlarmResult>) {
        UlarmApi.getResourcesOwnAlarm(RequestGetResourcesOwnAlarm(product.productId ?: ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, ResourcesOwnAlarmErrorConsumer(this))
    }

    /**
     * Wires up the content view: OwnAlarmAdapter2 draws the shared resources list, a pull-down
     * refetches through requestResources with a consumer that also receives this holder, and a
     * tapped row opens ResourceAlarmsActivity.
     */
    inner class ResourceListHolder(view: View) : OnRefreshListener, OnItemClickListener<ResourceAlarmCount?> {
        val refreshLayout: SmartRefreshLayout = view.findViewById(R.id.refresh_layout)
        private val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        val adapter: OwnAlarmAdapter2 = OwnAlarmAdapter2(this@ResourcesOwnAlarmActivity, resources)
        override fun onItemClick(view: View, position: Int, content: ResourceAlarmCount?) {
            // Null rows are ignored, so the detail screen always receives both the product and a
            // row.
            if (content != null) {
                ResourceAlarmsActivity.Companion.startThisActivity(this@ResourcesOwnAlarmActivity, product, content)
            }
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            requestResources(ResourcesOwnAlarmRefreshSuccess(this@ResourcesOwnAlarmActivity, this))
        }

        init {
            adapter.itemClickListener = this
            // Only pull-down refresh is used here; loading further pages is switched off.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshListener(this)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(this@ResourcesOwnAlarmActivity, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * HeaderHolder and EmptyHolder both send clicks on their retry text to the activity's onClick.
     */
    inner class HeaderHolder(view: View) {
        val emptyText: TextView = view.findViewById(R.id.txt_empty)

        init {
            view.findViewById<TextView>(R.id.include_resources_alarm_header_retry).setOnClickListener(this@ResourcesOwnAlarmActivity)
        }
    }

    inner class EmptyHolder(view: View) {
        val emptyText: TextView = view.findViewById(R.id.txt_empty)

        init {
            view.findViewById<TextView>(R.id.include_resources_alarm_header_retry).setOnClickListener(this@ResourcesOwnAlarmActivity)
        }
    }

    companion object {
        const val BUFFER_SIZE = 8 * 1024
    }
}
