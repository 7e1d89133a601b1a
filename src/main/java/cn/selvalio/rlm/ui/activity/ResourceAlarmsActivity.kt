/*
 * Shows the alarms of one resource of a product as a paged list, with pull-to-refresh, load-more,
 * a retry button and a title-bar action that changes the status of the resource's alarms through a
 * dialog. Callers open it through startThisActivity, which passes the product and resource as
 * extras. initView reads these extras and builds one shared request body. The list, error and
 * empty views are created by the create*View overrides, and each view's holder wires its buttons
 * and listeners back to this activity. Every fetch path sets requestBody.offset before calling
 * requestAlarms, and results land in the alarms list that the adapter also reads.
 */
package cn.selvalio.rlm.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetRLMAlarmsByResource
import cn.selvalio.rlm.api.request.RequestUpdateRLMAlarmStatusByRes
import cn.selvalio.rlm.data.bean.AlarmInfoBean
import cn.selvalio.rlm.widget.LoadingActivity

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

import app.model.AlarmsResult
import app.model.Product
import app.model.ResourceAlarmCount

import app.ui.callbacks.ResourceAlarmsErrorConsumer
import app.ui.callbacks.ResourceAlarmsErrorConsumer3
import app.ui.callbacks.ResourceAlarmsLoadConsumer
import app.ui.callbacks.AlarmsSuccessHandler
import app.ui.callbacks.ResourceAlarmsRefreshHandler
import app.ui.callbacks.AlarmLoadMoreErrorConsumer
import app.ui.callbacks.AlarmsPageConsumer
import app.ui.callbacks.AlarmRefreshErrorConsumer
import app.ui.callbacks.LoadMoreConsumer

import adapter.AlarmInfoAdapter2

import dialog.ActionDialog

import app.common.OnItemClickListener

class ResourceAlarmsActivity : LoadingActivity(), View.OnClickListener, ActionDialog.ActionDialogListener {

    /**
     * This same list instance is handed to the adapter, so it is changed only in place. Its size
     * also gives the next load-more offset.
     */
    val alarms: MutableList<AlarmInfoBean> = ArrayList()
    /**
     * The property already generates a JVM getter named getAlarms, so this function is renamed on
     * the JVM to avoid a signature clash.
     */
    @JvmName("alarmsOf")
    fun getAlarms() = alarms
    /**
     * The dialog reports back through onConfirm and onCancel, because this activity is its
     * listener.
     */
    private val dialogController: ActionDialog = ActionDialog(this)
    /**
     * Built once in initView and shared by retry, refresh and load-more, which differ only in the
     * offset they set before sending.
     */
    private lateinit var requestBody: RequestGetRLMAlarmsByResource
    private lateinit var product: Product
    private lateinit var resource: ResourceAlarmCount

    private var errorHolder: ErrorStateHolder? = null
    private var emptyHolder: EmptyStateHolder? = null
    /**
     * Returns the empty-state holder, and throws NullPointerException if createEmptyView has not
     * run yet.
     */
    val holderError get() = emptyHolder!!
    /**
     * Assigned in createContentView, so it must not be read before the content view is inflated.
     */
    lateinit var listHolder: ListHolder

    override fun loadData() {
    }

    override fun initView() {
        // Missing extras fall back to default objects rather than failing.
        product = intent.getSerializableExtra("product") as Product? ?: Product()
        resource = intent.getSerializableExtra("resource") as ResourceAlarmCount?
            ?: ResourceAlarmCount()
        // Null ids are sent as empty strings.
        requestBody = RequestGetRLMAlarmsByResource(product.productId ?: "", resource.resourceId ?: "")
    }

    override fun initData() {
        setStatusBarColor(R.color.color_f5f7fa)
        findViewById<ImageButton>(R.id.titlebarBackBtn).setOnClickListener {
            backIfPossible()
        }
        findViewById<TextView>(R.id.titlebarTitleTv).apply {
            text = resource.resourceName
        }
        findViewById<TextView>(R.id.titlebarSubTv).apply {
            text = resource.resourceId
        }
        // A click on this button reaches onClick, which opens the status dialog.
        findViewById<ImageButton>(R.id.titlebarActionBtn).apply {
            setImageResource(R.drawable.ic_done_all_white_24dp)
            setOnClickListener(this@ResourceAlarmsActivity)
        }

    }

    override fun onRetry() {
        // Starts again from the first page, whatever offset a previous load-more left behind.
        requestBody.offset = 0
        requestAlarms(requestBody, AlarmsSuccessHandler(this), ResourceAlarmsErrorConsumer(this))
    }

    override fun getContainerLayoutId2(): Int {
        return R.id.containerLL
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_resource_alarms
    }

    override fun createErrorView(inflater: LayoutInflater, container: ViewGroup): View {
        // The error and empty views inflate the same layout but get separate holders.
        return inflater.inflate(R.layout.view_resource_alarm_list, container, false).also {
            errorHolder = ErrorStateHolder(it)
        }
    }

    override fun createEmptyView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_resource_alarm_list, container, false).also {
            emptyHolder = EmptyStateHolder(it)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_resource_alarms, container, false).also {
            listHolder = ListHolder(it)
        }
    }

    private fun backIfPossible() = onBackPressed()

    companion object {
        const val BUFFER_SIZE = 8192

        // The extra keys must match the ones initView reads.
        fun startThisActivity(context: Context, product: Product, resource: ResourceAlarmCount) {
            context.startActivity(Intent(context, ResourceAlarmsActivity::class.java).apply {
                putExtra("product", product)
                putExtra("resource", resource)
            })
        }
    }

    /**
     * 请求告警信息 - 分页<br/>
     * @param successConsumer 请求成功的事件<br/>
     * @param errorConsumer 请求失败的事件<br/>
     */
    @SuppressLint("CheckResult")
    private fun requestAlarms(
        requestBody: RequestGetRLMAlarmsByResource,
        successConsumer: Consumer<Any>,
        errorConsumer: Consumer<Any>
    ) {
        // Results and errors are observed on the main thread so the consumers can update views.
        UlarmApi.getRLMAlarmsByResource(requestBody)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(successConsumer, errorConsumer)
    }

    /**
     * Wires the retry button to the activity's onClick, which puts the screen back into the
     * loading state.
     */
    private inner class ErrorStateHolder(view: View) {

        var errorText: TextView = view.findViewById(R.id.txt_empty)

        init {
            view.findViewById<TextView>(R.id.retryBtn).setOnClickListener(this@ResourceAlarmsActivity)
        }
    }

    inner class EmptyStateHolder(view: View) {

        var emptyText: TextView = view.findViewById(R.id.txt_empty)

        init {
            view.findViewById<TextView>(R.id.retryBtn).setOnClickListener(this@ResourceAlarmsActivity)
        }

        fun showMessage(msg: String) {
            emptyText.text = msg
        }

    }

    /**
     * Owns the refresh layout and recycler, and builds the adapter over the shared alarms list.
     */
    inner class ListHolder(view: View) : OnRefreshLoadMoreListener,
        OnItemClickListener<AlarmInfoBean?> {
        val refreshLayout: SmartRefreshLayout = view.findViewById(R.id.refresh_layout)
        private val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        val adapter: AlarmInfoAdapter2
        init {
            adapter = AlarmInfoAdapter2(this@ResourceAlarmsActivity, product.productName, alarms).also {
                it.itemClickListener = this
            }
            refreshLayout.setOnRefreshLoadMoreListener(this)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(
                this@ResourceAlarmsActivity,
                RecyclerView.VERTICAL,
                false
            )
        }

        /**
         * Replaces the whole list with the page in the result. If result.alarms is null, the list
         * is left empty.
         */
        fun showData(result: AlarmsResult) {
            alarms.clear()
            result.alarms?.let { alarms.addAll(it) }
            adapter.notifyDataSetChanged()
        }

        override fun onLoadMore(refreshLayout: RefreshLayout) {
            // The offset equals the number of rows already shown. For example, with 20 rows loaded
            // the next request asks from offset 20.
            requestBody.offset = alarms.size.toLong()
            requestAlarms(requestBody, LoadMoreConsumer(this@ResourceAlarmsActivity, this), AlarmLoadMoreErrorConsumer(this, this@ResourceAlarmsActivity))
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            // Resets to the first page. The refresh layout is passed to the page consumer along
            // with the request.
            requestBody.offset = 0
            requestAlarms(requestBody, AlarmsPageConsumer(this@ResourceAlarmsActivity, this, refreshLayout), AlarmRefreshErrorConsumer(this, this@ResourceAlarmsActivity))
        }

        override fun onItemClick(v: View, position: Int, item: AlarmInfoBean?) {
            // Null items are ignored. Otherwise the item is passed to the detail screen under the
            // "alarm" extra.
            item?.also {
                val intent = Intent(this@ResourceAlarmsActivity, AlarmDetailLiteActivity::class.java)
                intent.putExtra("alarm", it)
                this@ResourceAlarmsActivity.startActivity(intent)
            }
        }

    }

    /**
     * Sends status 1 for this resource's alarms, and ResourceAlarmsRefreshHandler handles success.
     */
    override fun onCancel() {
        UlarmApi.updateRLMAlarmStatusByRes(
            RequestUpdateRLMAlarmStatusByRes(
                productId = product.productId ?: "",
                resourceId = listOf(resource.resourceId ?: ""),
                alarmStatus = 1
            )
        ).observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResourceAlarmsRefreshHandler(this@ResourceAlarmsActivity), object : Consumer<Any> {
            override fun accept(t: Any) {
                ResourceAlarmsErrorConsumer3(this@ResourceAlarmsActivity).accept(t)
            }
        })
        // The dialog is dismissed right after the request is subscribed, without waiting for the
        // response.
        dialogController.dismiss()
    }

    /**
     * Sends status 2 for this resource's alarms, and ResourceAlarmsLoadConsumer handles success.
     */
    override fun onConfirm() {
        UlarmApi.updateRLMAlarmStatusByRes(
            RequestUpdateRLMAlarmStatusByRes(
                productId = product.productId ?: "",
                resourceId = listOf(resource.resourceId ?: ""),
                alarmStatus = 2
            )
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResourceAlarmsLoadConsumer(this@ResourceAlarmsActivity), object : Consumer<Any> {
                override fun accept(t: Any) {
                    ResourceAlarmsErrorConsumer3(this@ResourceAlarmsActivity).accept(t)
                }
            })
        dialogController.dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 一键恢复
            R.id.titlebarActionBtn -> {
                // Prevents showing the dialog a second time while it is already visible.
                if (!dialogController.isVisible) {
                    dialogController.show(supportFragmentManager, null)
                }
            }
            // 请求重试
            R.id.retryBtn -> {
                setState(stateLoading)
            }
            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        // Each time the activity comes to the foreground, including on return from the detail
        // screen, the screen is put into the loading state.
        setState(stateLoading)
    }
}
