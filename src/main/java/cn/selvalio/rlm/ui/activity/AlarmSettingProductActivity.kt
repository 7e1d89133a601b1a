/*
 * Shows the products that have alarm settings in a two-column grid, each with an on/off switch,
 * and lets the user turn a product's alarms on or off or open its resource settings.
 * LoadingActivity inflates one of three views (content, empty, error) through the create*View
 * methods, and each view gets its own inner holder. All list loads go through fetchProducts. The
 * caller picks the success consumer, so pull-to-refresh and onRetry share one request but handle
 * its result differently. Failed loads always go to AlarmSettingProductLoadError.
 */
package cn.selvalio.rlm.ui.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestUpdateRLMProductAlarmState
import cn.selvalio.rlm.widget.LoadingActivity

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

import app.model.AlarmProduct
import app.model.ProductListResult

import app.ui.callbacks.AlarmSettingBackClickListener
import app.ui.callbacks.AlarmSettingProductUpdateErrorConsumer
import app.ui.callbacks.AlarmSettingProductToggleConsumer
import app.ui.callbacks.AlarmSettingProductListConsumer
import app.ui.callbacks.AlarmSettingProductLoadSuccess
import app.ui.callbacks.AlarmSettingProductLoadError

import adapter.AlarmStateAdapter

import dialog.LoadingDialogFragment
import dialog.toProgressDialog

import log.DimenUtils

import app.common.OnItemClickListener

class AlarmSettingProductActivity : LoadingActivity(), View.OnClickListener {

    /**
     * Binds the error view. Its retry button sends clicks to the activity's onClick, which puts
     * the screen back into the loading state.
     */
    inner class EmptyViewHolder(view: View) {
        val emptyText: TextView = view.findViewById(R.id.txt_empty)

        init {
            view.findViewById<TextView>(R.id.retry).setOnClickListener(this@AlarmSettingProductActivity)
        }
    }

    /**
     * The adapter in ProductHolder receives this same list object, so the list consumers and the
     * grid work from the same data.
     */
    val products: MutableList<AlarmProduct> = ArrayList()
    /**
     * These three holders are set only inside createContentView, createEmptyView and
     * createErrorView. Reading holderSuccess, holderEmpty or holderError before LoadingActivity
     * has called the matching method throws UninitializedPropertyAccessException.
     */
    private lateinit var productHolder: ProductHolder
    private lateinit var emptyFooterHolder: EmptyFooterHolder
    private lateinit var emptyViewHolder: EmptyViewHolder
    val holderSuccess get() = productHolder
    val holderEmpty get() = emptyFooterHolder
    val holderError get() = emptyViewHolder
    /**
     * Created in initData. onStateChanged calls show on it, so initData must run before any switch
     * is toggled.
     */
    lateinit var progressDialog: LoadingDialogFragment

    /**
     * Binds the empty view. It uses the same layout as the error view, so it also has txt_empty
     * and a retry button wired to onClick.
     */
    inner class EmptyFooterHolder(view: View) {
        val emptyText: TextView = view.findViewById(R.id.txt_empty)

        init {
            view.findViewById<TextView>(R.id.retry).setOnClickListener(this@AlarmSettingProductActivity)
        }
    }

    /**
     * Owns the content view and acts as the refresh, item-click and switch listener for it, so all
     * list interaction passes through this holder.
     */
    inner class ProductHolder(view: View)
        : OnRefreshListener, OnItemClickListener<AlarmProduct?>, AlarmStateAdapter.OnStateChangeListener {

        val refreshLayout: SmartRefreshLayout = view.findViewById(R.id.refresh_layout)
        val productRecycler: RecyclerView = view.findViewById(R.id.recycler_view)
        val adapter = AlarmStateAdapter(this@AlarmSettingProductActivity, products)

        init {
            adapter.listener = this
            adapter.itemClickListener = this
            // Only pull-down refresh is enabled, because the whole list arrives in one request
            // with no paging.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshListener(this)

            productRecycler.adapter = adapter
            // The grid gets 6dp of padding on the start and end and 16dp at the bottom, and is
            // laid out as a vertical grid with two columns.
            val decoration = DimenUtils.dp(this@AlarmSettingProductActivity, 6f).toInt()
            productRecycler.setPaddingRelative(decoration, 0, decoration, DimenUtils.dp(this@AlarmSettingProductActivity, 16f).toInt())
            productRecycler.layoutManager = GridLayoutManager(this@AlarmSettingProductActivity, 2, RecyclerView.VERTICAL,false)
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            fetchProducts(AlarmSettingProductListConsumer(this@AlarmSettingProductActivity, this))
        }

        /**
         * A null productId is sent as an empty string. The toggle consumer or the update error
         * consumer receives the outcome together with the position and the requested state.
         */
        override fun onStateChanged(enabled: Boolean, position: Int, data: AlarmProduct) {
            // The dialog was made non-cancelable in initData, so the user cannot dismiss it while
            // the update request is running.
            progressDialog.show(supportFragmentManager, null)
            // 1 switches the product's alarms on, 2 switches them off
            UlarmApi.updateRLMProductAlarmState(RequestUpdateRLMProductAlarmState(data.productId?: "", if (enabled) 1 else 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (AlarmSettingProductToggleConsumer(this@AlarmSettingProductActivity, position, enabled, this),
                    AlarmSettingProductUpdateErrorConsumer(this@AlarmSettingProductActivity, this, position))
        }

        override fun onItemClick(view: View, position: Int, item: AlarmProduct?) {
            // only products with status 1 open their resource settings
            if (item != null && item.status == 1) {
                // Passes the whole product to AlarmSettingResourceActivity under the "product"
                // key.
                this@AlarmSettingProductActivity.startActivity(Intent(this@AlarmSettingProductActivity, AlarmSettingResourceActivity::class.java).apply {
                    putExtra("product", item)
                })
            }
        }
    }

    override fun createErrorView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_empty_footer, container, false).apply {
            emptyViewHolder = EmptyViewHolder(this)
        }
    }

    override fun createEmptyView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_empty_footer, container, false).apply {
            emptyFooterHolder = EmptyFooterHolder(this)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_swipe_load_layout, container, false).apply {
            productHolder = ProductHolder(this)
        }
    }

    /**
     * Loads the list with AlarmSettingProductLoadSuccess, not the refresh consumer that
     * ProductHolder uses.
     */
    override fun onRetry() {
        fetchProducts(AlarmSettingProductLoadSuccess(this))
    }

    private fun fetchProducts(success: Consumer<in ProductListResult>) {
        // Results are observed on the main thread, so both consumers can update views directly.
        UlarmApi.getProductsWithAlarmState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, AlarmSettingProductLoadError(this))
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which does not match, so the click is ignored.
        if (v?.id == R.id.retry) {
            state = stateLoading
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the activity comes back to the foreground, for example after
        // returning from AlarmSettingResourceActivity.
        state = stateLoading
    }

    /**
     * The view chosen for the current state is placed inside the R.id.content container.
     */
    override fun getContainerLayoutId2(): Int {
        return R.id.content
    }

    public override fun initData() {
        setStatusBarColor(R.color.colorBlue)
        // The loading dialog takes its text from R.string.text_loading.
        progressDialog = getString(R.string.text_loading).toProgressDialog().apply {
            setCancelable(false)
        }
        findViewById<ImageButton>(R.id.backImageButton).setOnClickListener(AlarmSettingBackClickListener(this))
        findViewById<TextView>(R.id.toolbarTitle).setText(R.string.text_arrearage_alert_title)
    }

    override fun loadData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_alarm_setting_product
    }

    override fun initView() {
    }

    companion object {
        const val BUFFER_SIZE = 8192
    }
}
