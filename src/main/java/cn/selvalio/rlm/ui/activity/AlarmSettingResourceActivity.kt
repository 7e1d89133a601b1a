/*
 * Lists a product's resources with an on/off alarm switch for each, pages them in from UlarmApi,
 * and saves only the switches the user changed. The base activity's view factories build three
 * holders: a refreshable list, an error message view and an empty view, each kept in a field. All
 * loads share one requestBody whose offset picks the page: zero for retry and refresh, the current
 * list size for load more. Switch changes collect in selectedStatuses, which controls whether the
 * save button is visible and becomes the update request when that button is clicked.
 */
package cn.selvalio.rlm.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetResourcesWithAlarmState
import cn.selvalio.rlm.api.request.RequestUpdateRLMAlarmState
import cn.selvalio.rlm.widget.LoadingActivity

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

import app.model.AlarmProduct
import app.model.ResourceStatus
import app.ui.callbacks.AlarmSettingBackClickListener2 as AlarmSettingBackClickListener
import app.ui.callbacks.AlarmSettingErrorHandler
import app.ui.callbacks.AlarmSettingLoadMoreConsumer
import app.ui.callbacks.AlarmSettingLoadMoreErrorConsumer
import app.ui.callbacks.AlarmSettingRefreshConsumer
import app.ui.callbacks.AlarmSettingResourceRefreshError as AlarmSettingRefreshError
import app.ui.callbacks.AlarmSettingResourceLoadError
import app.ui.callbacks.AlarmSettingResourceLoadSuccess
import app.ui.callbacks.AlarmSettingSuccessHandler

import adapter.SwitchStateAdapter
import adapter.SwitchStateAdapter.ResourceAdapterListener
import dialog.LoadingDialogFragment
import log.Logger

class AlarmSettingResourceActivity : LoadingActivity(), View.OnClickListener {

    companion object {
        const val REQUEST_CODE = 0x2000
    }

    lateinit var product: AlarmProduct
    lateinit var requestBody: RequestGetResourcesWithAlarmState
    /**
     * Backing list handed to SwitchStateAdapter; onLoadMore uses its size as the next offset, so
     * it must hold exactly the rows already loaded.
     */
    private val resources = ArrayList<ResourceStatus>()
    /**
     * Read-only alias that returns the same list object, not a copy.
     */
    val resources2 get() = resources

    lateinit var listHolder: ResourceListHolder
    lateinit var emptyMessageHolder: EmptyMessageHolder
    lateinit var emptyHolder: EmptyViewHolder
    /**
     * These aliases return the holders set by the view factories; reading one before its factory
     * has run throws, because the fields are lateinit.
     */
    val holderSuccess get() = listHolder
    val holderError get() = emptyMessageHolder
    val holderEmpty get() = emptyHolder
    val btn_menu get() = menuButton
    lateinit var menuButton: ImageButton
    lateinit var progressDialog: LoadingDialogFragment
    /**
     * Pending edits keyed by resourceId, holding the switch value the user wants; an entry exists
     * only while it differs from the loaded status, and the map is cleared on pull-to-refresh.
     */
    val selectedStatuses = ArrayMap<String, Boolean>()

    /**
     * Builds the empty-state view and keeps its holder; it shares its layout with the error view,
     * and its retry button goes to onClick.
     */
    override fun createEmptyView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(
            R.layout.layout_resource_empty_message,
            container,
            false
        ).apply { emptyHolder = EmptyViewHolder(this) }
    }

    /**
     * Uses the same layout as the empty view, but its holder exposes setMessage so that an error
     * text can be shown.
     */
    override fun createErrorView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(
            R.layout.layout_resource_empty_message,
            container,
            false
        ).apply { emptyMessageHolder = EmptyMessageHolder(this) }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.layout_resource_swipe_refresh, container, false)
            .apply { listHolder = ResourceListHolder(this) }
    }

    /**
     * Reloads from the first page; requestBody must already be set by initView, or the lateinit
     * access throws. Results are delivered on the main thread to the load success and error
     * handlers.
     */
    override fun onRetry() {
        requestBody.offset = 0
        val observer =
            AlarmSettingResourceLoadSuccess(this)
        val errorConsumer =
            AlarmSettingResourceLoadError(this)
        UlarmApi.getResourcesWithAlarmState(requestBody).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer, errorConsumer)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_resource_menu -> {
                // Shown before the request is sent; initData made it non-cancelable, so the user
                // cannot close it with back or an outside tap.
                progressDialog.show(supportFragmentManager, null)
                val selected = ArrayList<ResourceStatus>()
                // Turns each pending edit into a ResourceStatus: true becomes 1 and false becomes
                // 2, matching onCheckedChanged, which reads 1 as on. For example, pending edits
                // a=true and b=false give a with status 1 and b with status 2.
                selectedStatuses.forEach { (resourceId, status) ->
                    val status1 = ResourceStatus().apply {
                        this.resourceId = resourceId
                        this.status = if (status) {
                            1
                        } else {
                            2
                        }
                    }
                    selected.add(status1)
                }

                // A missing productId is sent as an empty string instead of failing.
                val requestBody = RequestUpdateRLMAlarmState(product.productId ?: "", selected)
                UlarmApi.updateRLMAlarmState(requestBody)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        AlarmSettingSuccessHandler(this),
                        AlarmSettingErrorHandler(this)
                    )
            }
            // The retry buttons of both the empty view and the error view land here.
            R.id.btn_refresh -> setState(stateLoading)
        }
    }

    /**
     * Enters the loading state every time the activity resumes, including the first time it is
     * shown.
     */
    override fun onResume() {
        super.onResume()
        setState(stateLoading)
    }

    override fun initView() {
        // Falls back to a blank AlarmProduct when the extra is missing, so productId may be null;
        // the request then carries an empty string.
        product = intent.getSerializableExtra("product") as AlarmProduct? ?: AlarmProduct()
        requestBody = RequestGetResourcesWithAlarmState(product.productId ?: "")
    }

    override fun initData() {
        setupTitleBar(R.color.gray_85)
        val loadingText = getString(R.string.loading)
        Logger.e("Builder", "create $loadingText")
        // Created once here and reused for every save click.
        progressDialog = LoadingDialogFragment().apply {
            message = loadingText
            isCancelable = false
        }
        findViewById<ImageButton>(R.id.btn_back).setOnClickListener(
            AlarmSettingBackClickListener(
                this
            )
        )
        findViewById<TextView>(R.id.tv_title).apply {
            text = product.productName
        }
        findViewById<TextView>(R.id.tv_subtitle).apply {
            text = product.productId
        }
        // Starts hidden with a save icon; onCheckedChanged shows it only while selectedStatuses
        // has entries.
        menuButton = findViewById<ImageButton>(R.id.btn_resource_menu).apply {
            setImageResource(R.drawable.ic_save)
            visibility = View.INVISIBLE
            setOnClickListener(this@AlarmSettingResourceActivity)
        }
    }

    /**
     * Binds the list layout: it builds the adapter over the activity's resources list and handles
     * pull-to-refresh, load-more and switch callbacks.
     */
    inner class ResourceListHolder(view: View) : OnRefreshLoadMoreListener,
        ResourceAdapterListener {
        var refreshLayout: SmartRefreshLayout
        var recyclerView: RecyclerView
        val adapter: SwitchStateAdapter

        init {
            refreshLayout = view.findViewById(R.id.refresh_layout)
            recyclerView = view.findViewById(R.id.recycler_view)
            adapter = SwitchStateAdapter(this@AlarmSettingResourceActivity, resources)
            adapter.listener = this

            refreshLayout.setOnRefreshLoadMoreListener(this)
            recyclerView.adapter = adapter
            recyclerView.layoutManager =
                LinearLayoutManager(this@AlarmSettingResourceActivity)
        }

        override fun onSwitchChanged(status: Boolean, position: Int, data: ResourceStatus) = onCheckedChanged(status, position, data)

        /**
         * Records a change only when the new value differs from the loaded one, where status 1
         * counts as on. Example: a resource loaded with status 2 is switched on, so true != false
         * and its id maps to true. Switching it off again gives false == false, so the entry is
         * removed, and the save button hides if nothing else is pending.
         */
        fun onCheckedChanged(status: Boolean, position: Int, data: ResourceStatus) {
            if (status != (data.status == 1)) {
                selectedStatuses.put(data.resourceId, status)
            } else {
                selectedStatuses.remove(data.resourceId)
            }
            menuButton.visibility = if (selectedStatuses.isEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }

        override fun onLoadMore(refreshLayout: RefreshLayout) {
            // The offset is the number of rows already held; for example, 20 loaded rows request
            // the next page from offset 20.
            requestBody.offset = resources.size.toLong()
            requestResources(
                requestBody,
                AlarmSettingLoadMoreConsumer(
                    this@AlarmSettingResourceActivity,
                    this
                ),
                AlarmSettingLoadMoreErrorConsumer(
                    this,
                    this@AlarmSettingResourceActivity
                )
            )
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            // Refresh starts from the first page and drops pending edits, because the reloaded
            // statuses become the new baseline for comparison.
            requestBody.offset = 0
            selectedStatuses.clear()
            menuButton.visibility = View.INVISIBLE
            requestResources(
                requestBody, AlarmSettingRefreshConsumer(
                    this@AlarmSettingResourceActivity, this, refreshLayout
                ), AlarmSettingRefreshError(this, this@AlarmSettingResourceActivity)
            )
        }
    }

    inner class EmptyViewHolder(view: View) {
        var emptyText: TextView

        init {
            // The empty view always shows the fixed data_empty string.
            emptyText = view.findViewById<TextView>(R.id.txt_empty).apply {
                text = this@AlarmSettingResourceActivity.getString(R.string.data_empty)
            }
            view.findViewById<TextView>(R.id.btn_refresh).setOnClickListener(this@AlarmSettingResourceActivity)
        }
    }

    inner class EmptyMessageHolder(view: View) {
        var emptyText: TextView

        init {
            emptyText = view.findViewById(R.id.txt_empty)
            view.findViewById<TextView>(R.id.btn_refresh).setOnClickListener(this@AlarmSettingResourceActivity)
        }

        fun setMessage(msg: String) {
            emptyText.text = msg
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_swipe_menu
    }

    override fun getContainerLayoutId2(): Int {
        return R.id.content_container
    }

    override fun loadData() {
    }
}

/**
 * Shared load helper for refresh and load more: it subscribes with the given success and error
 * consumers and moves delivery to the main thread, so they can touch views.
 */
fun AlarmSettingResourceActivity.requestResources(
    requestBody: RequestGetResourcesWithAlarmState,
    observer: Consumer<Any>,
    errorConsumer: Consumer<in Throwable>
) {
    UlarmApi.getResourcesWithAlarmState(requestBody)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer, errorConsumer)
}
