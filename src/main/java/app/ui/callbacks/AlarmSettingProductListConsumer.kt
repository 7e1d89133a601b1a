/*
 * Replaces the activity's product list with a freshly loaded result, tells the adapter which rows
 * were removed and inserted, then ends the refresh as successful.
 */
package app.ui.callbacks

import app.model.ProductListResult
import cn.selvalio.rlm.ui.activity.AlarmSettingProductActivity
import io.reactivex.rxjava3.functions.Consumer

class AlarmSettingProductListConsumer(private val activity: AlarmSettingProductActivity, private val listener: AlarmSettingProductActivity.ProductHolder) : Consumer<ProductListResult> {
    override fun accept(productListResult: ProductListResult) {
        // A null product list counts as zero items.
        val resultSize = if (productListResult!!.alarmProducts == null) 0 else productListResult.alarmProducts!!.size
        val size = activity.products.size
        activity.products.clear()
        // The old size is read before clearing so the removal covers every old row, e.g. 3 old
        // items remove positions 0 to 2.
        if (size > 0) {
            listener.adapter.notifyItemRangeRemoved(0, size)
        }
        if (resultSize > 0) {
            activity.products.addAll(productListResult!!.alarmProducts!!)
        }
        listener.adapter.notifyItemRangeInserted(0, resultSize)
        listener.refreshLayout.finishRefresh(true)
    }
}
