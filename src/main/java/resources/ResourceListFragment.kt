/*
 * Shows a paged, pull-to-refresh list of resources fetched by product id, with each row expandable
 * to reveal its dashboards. Refresh resets the request offset to zero, and load-more sets it to
 * the current item count. Both send the same request through `UlarmApi` and deliver the result on
 * the main thread to `ResourceSuccessConsumer` or `ResourceErrorConsumer`. Those consumers mutate
 * `resources`, `adapter` and `emptyText` directly. Tapping a dashboard opens an observe screen,
 * but only for observable data types.
 */
package resources

import adapter.ResourceAdapter
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseEventFragment
import app.common.OnItemEventListener
import app.common.ToastUtils
import app.model.DashboardItem
import app.model.ExpandableResource
import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetResourceByProductId
import cn.selvalio.rlm.data.DashboardDataType
import cn.selvalio.rlm.ui.activity.DashboardObserveActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import log.Logger

// The name the list gives the request's paging offset.
private var RequestGetResourceByProductId.offset: Int
    get() = Offset
    set(value) { Offset = value }

class ResourceListFragment :
    BaseEventFragment(),
    OnRefreshLoadMoreListener,
    OnItemEventListener<ExpandableResource?, DashboardItem?> {
    /**
     * Passed unchanged into the `DashboardObserveActivity` intent when a dashboard is opened.
     */
    var detailEnabled: Boolean = false

    lateinit var smartRefreshLayout: SmartRefreshLayout

    lateinit var emptyText: TextView

    /**
     * Handed to the adapter in `initView`; the consumers clear and append to it and then notify
     * the adapter themselves.
     */
    internal val resources = mutableListOf<ExpandableResource>()

    lateinit var adapter: ResourceAdapter

    /**
     * Must be assigned before the first refresh fires, or the lateinit access in `onRefresh`
     * throws; only its offset is changed here.
     */
    lateinit var request: RequestGetResourceByProductId

    companion object {

        /**
         * Used by both consumers as the first argument of `finishRefresh` and `finishLoadMore`.
         */
        const val defaultCode = 0

    }

    override fun initData() {
        // Starts the layout's refresh, which calls `onRefresh` through the listener set in
        // `bindViews`, so the first page is loaded from here.
        smartRefreshLayout.autoRefresh()
    }

    override fun initView() {
        // Must run before `bindViews` attaches `adapter` to the `RecyclerView`, otherwise that
        // lateinit read throws.
        adapter = ResourceAdapter(requireContext(), resources)
        adapter.itemClickListener = this
    }

    override fun bindViews(root: View) {
        smartRefreshLayout = root.findViewById(R.id.refreshLayoutResources)
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)

        emptyText = root.findViewById(R.id.empty_text)
        emptyText.setText(R.string.resource_is_empty)

        root.findViewById<RecyclerView>(R.id.rvResources).run {
            adapter = this@ResourceListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
    }

    private fun loadResources(
        request: RequestGetResourceByProductId,
        refreshLayout: RefreshLayout,
        loadMore: Boolean,
    ) {
        // The consumers touch views, so `observeOn` moves their callbacks to the main thread; each
        // gesture makes a new subscription.
        UlarmApi.getResourcesByProductId(request).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResourceSuccessConsumer(this, loadMore, refreshLayout),
                ResourceErrorConsumer(this, loadMore, refreshLayout)
            )

    }


    override fun getLayoutId(): Int = R.layout.fragment_resources

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The offset is the count already loaded; for example, with 20 rows shown the next page is
        // requested from offset 20.
        request.offset = resources.size
        loadResources(request, refreshLayout, true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to zero makes the server return the first page, which the success consumer
        // uses to replace the list.
        request.offset = 0
        loadResources(request, refreshLayout, false)
    }

    override fun onItemClick(view: View, position: Int, item: ExpandableResource?) {
        Logger.debug(tag, "[$position]:$item")
        if (item != null) {
            item.isExpanded = !item.isExpanded
            // Rebinds only the tapped row so it redraws in its new expanded or collapsed state.
            adapter.notifyItemRangeChanged(position, 1)
        }
    }

    override fun onItemEvent(
        position: Int,
        expandable: ExpandableResource?,
        data: DashboardItem?
    ) {
        Logger.debug(
            tag,
            StringBuilder("[metric]:").append(expandable?.resource?.resourceName).append(" - ")
                .append(data?.dashboardName).toString()
        )
        // Nothing happens unless both the resource and the dashboard are present.
        if (expandable != null && data != null) {
            // Only data types from NUMBER to STRING can be observed.
            if (data.dataType < DashboardDataType.NUMBER.type || data.dataType > DashboardDataType.STRING.type) {
                // Types outside the `NUMBER`..`STRING` range only get a toast that appends the
                // unsupported type number.
                ToastUtils.makeToast(
                    requireContext(),
                    "${getString(R.string.monitor_in_developing)}:${data.dataType}",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // In-range types open the observe screen with the resource id and name, the
                // dashboard item and `detailEnabled`.
                startActivity(
                    DashboardObserveActivity.createIntent(
                        requireContext(),
                        expandable.resource.resourceId,
                        expandable.resource.resourceName,
                        data,
                        detailEnabled
                    )
                )
            }
        }
    }

}
