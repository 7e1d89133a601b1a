/*
 * Applies a pull-to-refresh result to the alarm center list, replacing the activity's products and
 * ending the refresh as successful.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.AlarmCenterActivity
import io.reactivex.rxjava3.functions.Consumer
import app.model.ProductsAlarmResult

/**
 * 项目列表刷新 【Refresh】Consumer
 */
class AlarmCenterRefreshConsumer(
        val activity: AlarmCenterActivity,
        val holder: AlarmCenterActivity.ProductsHolder
) : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as ProductsAlarmResult
        val size = result.productsOwnAlarm?.size ?: 0
        val oldSize = activity.products.size
        activity.products.clear()

        // Removal and insertion are reported as ranges from the old and new sizes, so the adapter
        // gets row changes instead of a full reset.
        if (oldSize > 0) {
            holder.adapter.notifyItemRangeRemoved(0, oldSize)
        }
        if (size > 0) {
            activity.products.addAll(result.productsOwnAlarm!!)
        }
        holder.adapter.notifyItemRangeInserted(0, size)
        holder.refreshLayout.finishRefresh(true)
    }
}
