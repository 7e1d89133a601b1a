/*
 * Shows the user's per-product alarm counts in a pull-to-refresh list, inside the error, empty and
 * content views this activity hands to LoadingActivity. Each create*View override inflates its
 * view and builds the holder that keeps that view's widgets. Fetches go through loadProducts,
 * which delivers UlarmApi results on the main thread to either an initial-load or a refresh
 * consumer, with one shared error consumer. onResume and both retry buttons move to the loading
 * state, and the header's settings button opens the alarm settings screen.
 */
package cn.selvalio.rlm.ui.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.common.OnItemClickListener
import app.model.OwnAlarmCount
import app.model.ProductsAlarmResult
import app.ui.callbacks.AlarmCenterBackClickListener
import app.ui.callbacks.AlarmCenterErrorConsumer
import app.ui.callbacks.AlarmCenterLoadConsumer
import app.ui.callbacks.AlarmCenterRefreshConsumer
import adapter.OwnAlarmAdapter

import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.widget.LoadingActivity

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class AlarmCenterActivity : LoadingActivity(), View.OnClickListener {

    /**
     * Backs the list: the same instance is handed to OwnAlarmAdapter, and because it is a val it
     * can only be changed in place, never replaced.
     */
    val products: MutableList<OwnAlarmCount> = mutableListOf()
    private var productsHolder: ProductsHolder? = null
    private var emptyPanelHolder: EmptyPanelHolder? = null
    private var emptyHolder: EmptyViewHolder? = null
    /**
     * These getters throw NullPointerException if read before the matching create*View override
     * has inflated its view and set the holder.
     */
    val holderSuccess get() = productsHolder!!
    val holderEmpty get() = emptyPanelHolder!!
    val holderError get() = emptyHolder!!

    override fun getLayoutId(): Int = R.layout.app_ui_activity_alarm_center

    /**
     * The error slot shows the loading-empty layout; its retry button routes back through
     * onClick to restart loading.
     */
    override fun createErrorView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.item_loading_empty, container, false).also {
            emptyHolder = EmptyViewHolder(it)
        }
    }

    /**
     * Uses the error view's layout; only the holder class differs, so the empty panel's text is
     * reached separately through holderEmpty.
     */
    override fun createEmptyView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.item_loading_empty, container, false).also {
            emptyPanelHolder = EmptyPanelHolder(it)
        }
    }

    /**
     * The product list lives in the content slot, so ProductsHolder exists only once the base class
     * inflates this view.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.app_ui_widget_on_self_alarm, container, false).also {
            productsHolder = ProductsHolder(it)
        }
    }

    /**
     * Base-class hook that starts the first load; its results go to AlarmCenterLoadConsumer,
     * whereas a pull-to-refresh uses AlarmCenterRefreshConsumer.
     */
    override fun onRetry() {
        loadProducts(AlarmCenterLoadConsumer(this))
    }

    private fun loadProducts(consumer: Consumer<in ProductsAlarmResult>) {
        UlarmApi.getProdugctsOwnAlarm()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, AlarmCenterErrorConsumer(this))
    }


    override fun initView() {
    }

    override fun getContainerLayoutId2() = R.id.container

    override fun initData() {
        setStatusBarColor(R.color.common_transparent)

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener(
            AlarmCenterBackClickListener(
                this
            )
        )
        findViewById<TextView>(R.id.txtTitle).setText(R.string.alarm_center)
        findViewById<ImageButton>(R.id.imgMore).apply {
            setImageResource(R.drawable.ic_baseline_settings_24)
            // The activity is the listener here, so onClick tells this button apart by its id.
            setOnClickListener(this@AlarmCenterActivity)
        }

    }

    override fun loadData() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgMore -> {
                startActivity(Intent(this, AlarmSettingProductActivity::class.java))
            }
            R.id.btnRetry -> {
                // Retry does not call loadProducts directly; it only returns to the loading state,
                // the same step onResume takes.
                setState(stateLoading)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the settings screen or a product's alarm
        // screen reloads the counts.
        setState(stateLoading)
    }

    inner class ProductsHolder(view: View) : OnItemClickListener<OwnAlarmCount?>,
        OnRefreshListener {
        var refreshLayout: SmartRefreshLayout = view.findViewById(R.id.refresh_layout)
        var recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        val adapter: OwnAlarmAdapter = OwnAlarmAdapter(this@AlarmCenterActivity, products)

        init {
            adapter.itemClickListener = this
            // Only pull-down refresh is offered; the whole list arrives in one request with no
            // paging.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshListener(this)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(
                this@AlarmCenterActivity,
                RecyclerView.VERTICAL,
                false
            )
        }

        override fun onItemClick(
            view: View,
            position: Int,
            item: OwnAlarmCount?
        ) {
            // Null items are ignored; otherwise the tapped OwnAlarmCount is passed to the next
            // screen under the "product" extra.
            item?.let {
                startActivity(Intent(this@AlarmCenterActivity, ResourcesOwnAlarmActivity::class.java).apply {
                    putExtra("product", it)
                })
            }
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            // Unlike the initial load, the refresh consumer also receives this holder along with
            // the activity.
            loadProducts(AlarmCenterRefreshConsumer(this@AlarmCenterActivity, this))
        }
    }

    inner class EmptyViewHolder(view: View) {
        var emptyText: TextView = view.findViewById(R.id.txt_empty)

        init {
            view.findViewById<TextView>(R.id.btnRetry).setOnClickListener(this@AlarmCenterActivity)
        }
    }

    inner class EmptyPanelHolder(view: View) {
        var emptyText: TextView = view.findViewById(R.id.txt_empty)

        init {
            view.findViewById<TextView>(R.id.btnRetry).setOnClickListener(this@AlarmCenterActivity)
        }
    }

    companion object {
        /**
         * Result code that AlarmDetailActivity returns when the user taps its new-alarm notice
         * instead of pressing back.
         */
        const val RESULT_ALARM_UPDATED = 8192

    }

}
