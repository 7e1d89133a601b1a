/*
 * Searches resources while the user types or submits a query, and shows the hits in an expandable
 * list that loads more pages at the bottom. SearchObservableOnSubscribe captures an emitter, and
 * typed text goes through it into a debounced stream. This activity observes that stream as an
 * Observer, so its onNext starts a search, while a submit searches at once. search clears the
 * shared results and offset and asks for the first page; onLoadMore asks for the page after the
 * rows already held. Tapping a row toggles its expansion, and tapping one of its dashboards opens
 * DashboardObserveActivity when the data type is supported.
 */
package cn.selvalio.rlm.ui.activity

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ResourceSearchAdapter
import adapter.expanded
import app.common.OnItemEventListener
import app.common.ToastUtils
import app.model.DashboardItem
import app.model.ExpandableResource
import app.ui.callbacks.SearchErrorConsumer
import app.ui.callbacks.SearchErrorHandler
import app.ui.callbacks.SearchResultHandler
import app.ui.callbacks.SearchSuccessConsumer
import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestSearch
import cn.selvalio.rlm.data.DashboardDataType
import cn.selvalio.rlm.widget.JoshuaActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import log.Logger

class SearchActivity : JoshuaActivity(), View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, OnItemEventListener<ExpandableResource?, DashboardItem?>, OnLoadMoreListener, Observer<String> {
    /**
     * search and onLoadMore both build their requests from this field, so it must be set before
     * either of them runs.
     */
    private var query: String? = null
    /**
     * The row index where the next page starts: 0 for a new search, or the count of loaded results
     * when loading more.
     */
    private var offset: Long = 0
    internal lateinit var refreshLayout: SmartRefreshLayout
    internal lateinit var adapter: ResourceSearchAdapter
    private lateinit var observable: Observable<String>
    /**
     * Stays null until the debounced stream is subscribed in initView; until then
     * onQueryTextChange drops the text through the safe call.
     */
    private var emitter: ObservableEmitter<String>? = null
    /**
     * The same list instance is given to ResourceSearchAdapter, and search clears it before each
     * new query.
     */
    internal val results = ArrayList<ExpandableResource>()
    /**
     * Read from the intent extra, then sent with every search request and passed on to
     * DashboardObserveActivity.
     */
    private var isPublic = false

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun bindLoadingViews() {
    }

    override fun initData() {
        applyStatusBarColor(R.color.colorPrimary)
        val search = findViewById<SearchView>(R.id.activity_search_view)
        search.setOnSuggestionListener(this)
        search.setOnQueryTextListener(this)
        refreshLayout = findViewById(R.id.activity_search_refresh)
        // Pull-down refresh is off, so further pages come only from load-more at the bottom,
        // through onLoadMore.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener(this)
        val emptyText = findViewById<TextView>(R.id.txt_refresh_empty)
        val recyclerView = findViewById<RecyclerView>(R.id.activity_search_results)
        // adapter is a lateinit set in initView, so initView must run before this line or the read
        // throws.
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val about = findViewById<TextView>(R.id.activity_search_about)
        about.setOnClickListener(this)
    }

    override fun initView() {
        isPublic = intent.getBooleanExtra("isPublic", false)
        // The adapter receives the results list itself, and this activity as the listener for both
        // row clicks and dashboard events.
        adapter = ResourceSearchAdapter(this, results)
        adapter.itemClickListener = this
        // Each keystroke goes into this observable. Only text that stays unchanged for 500 ms
        // reaches onNext, on the main thread, and starts a search.
        observable = Observable.create(SearchObservableOnSubscribe())
        // Query text changes are debounced before a search is started
        observable.debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.activity_search_about -> {
                finish()
            }
        }
    }

    /**
     * A submit searches right away; search returns true, which tells SearchView the submit has
     * been handled.
     */
    override fun onQueryTextSubmit(newQuery: String?): Boolean {
        Logger.debug(TAG, "onQueryTextSubmit->[query]:$newQuery")
        query = newQuery
        return search(newQuery)
    }

    override fun onQueryTextChange(newText: String): Boolean {
        Logger.debug(TAG, "onQueryTextChange->[newText]:$newText")
        // Each change goes into the debounced stream. For example, typing "abc" quickly gives one
        // onNext with "abc", after 500 ms pass with no further change.
        emitter?.onNext(newText)
        return true
    }

    /**
     * Both suggestion callbacks return true to mark the event as handled, so SearchView does not
     * replace the query with the suggestion.
     */
    override fun onSuggestionSelect(position: Int): Boolean {
        Logger.debug(TAG, "onSuggestionSelect->[position]:$position")
        return true
    }

    override fun onSuggestionClick(position: Int): Boolean {
        Logger.debug(TAG, "onSuggestionClick->[position]:$position")
        return true
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With 20 rows loaded, the request asks from offset 20. Unlike search, this does not clear
        // the results, and both handlers also receive the refresh layout.
        offset = results.size.toLong()
        val start = SystemClock.elapsedRealtimeNanos()
        val request = RequestSearch(query, isPublic, offset)
        UlarmApi.searchResources(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchResultHandler(this, start, refreshLayout), SearchErrorHandler(this, start, refreshLayout))
    }

    /**
     * Runs on the main thread after the debounce and stores the text in the query field before
     * search reads it.
     */
    override fun onNext(t: String) {
        Logger.error(TAG, "[onNext]:$t")
        query = t
        search(t)
    }

    override fun onComplete() {
        Logger.error(TAG, "[onComplete]")
    }

    override fun onSubscribe(d: Disposable) {
        Logger.error(TAG, "[onSubscribe]:$d")
    }

    /**
     * Under Rx rules an error ends the subscription; after that, typed text no longer starts
     * searches and only a submit still does.
     */
    override fun onError(e: Throwable) {
        Logger.errorWithThrowable(TAG, "[onError]", e)
    }

    /**
     * Starts a fresh search by clearing the list and resetting offset to 0 before the request. The
     * request reads the query field rather than the argument, and both callers set that field to
     * the same text first. The start time is taken before the call and passed to both consumers.
     */
    private fun search(query: String?): Boolean {
        results.clear()
        adapter.query = query ?: ""
        offset = 0L
        val start = SystemClock.elapsedRealtimeNanos()
        val request = RequestSearch(this.query, isPublic, offset)
        UlarmApi.searchResources(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchSuccessConsumer(this, start), SearchErrorConsumer(this, start))
        return true
    }

    override fun onItemClick(view: View, position: Int, item: ExpandableResource?) {
        Logger.debug(TAG, "[$position]:$item")
        // A null row is ignored; otherwise its expansion flag is flipped and only that position is
        // rebound.
        if (null == item) {
            return
        }
        item.expanded = !item.expanded
        adapter.notifyItemChanged(position)
    }

    override fun onItemEvent(position: Int, item: ExpandableResource?, dashboard: DashboardItem?) {
        Logger.debug(TAG, "[metric]:${item?.resource?.resourceName} - ${dashboard?.dashboardName}")
        if (null == item) {
            return
        }
        if (null == dashboard) {
            return
        }
        // Only data types from NUMBER.type up to STRING.type, inclusive, are opened; any other
        // type shows a toast that names the type.
        if (dashboard.dataType > DashboardDataType.STRING.type || DashboardDataType.NUMBER.type > dashboard.dataType) {
            ToastUtils.makeToast(this, getString(R.string.product_not_supported) + ":" + dashboard.dataType, Toast.LENGTH_SHORT).show()
            return
        }
        val intent = DashboardObserveActivity.createIntent(this, item.resource.resourceId, item.resource.resourceName, dashboard, isPublic)
        startActivity(intent)
    }

    fun onItemLongClickTyped(view: View, position: Int, item: ExpandableResource?): Boolean {
        return false
    }

    /**
     * Keeps the emitter handed over when the stream is subscribed, so onQueryTextChange can push
     * text into it.
     */
    inner class SearchObservableOnSubscribe : ObservableOnSubscribe<String> {
        override fun subscribe(e: ObservableEmitter<String>) {
            emitter = e
        }
    }

    companion object
}
