/*
 * Replaces the activity's product list with the loaded result and notifies the adapter. It then
 * shows content, or the empty state with a message when no products came back.
 */
package app.ui.callbacks

import app.model.ProductListResult
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.AlarmSettingProductActivity
import io.reactivex.rxjava3.functions.Consumer

class AlarmSettingProductLoadSuccess(private val activity: AlarmSettingProductActivity)
    : Consumer<Any> {

    override fun accept(t: Any) {
        val result = (t as ProductListResult)
        // The content state is set first and is overridden below when the list is empty.
        activity.setState(activity.stateContent)
        val holder = activity.holderSuccess
        val data = result.productList
        // A null productList counts as zero items, so it takes the empty path.
        val dataSize = data?.size ?: 0
        // Clearing first means each load replaces the list instead of appending to it.
        activity.products.clear()
        if (dataSize > 0) {
            activity.products.addAll(data!!)
        }
        holder.adapter.notifyDataSetChanged()
        if (dataSize == 0) {
            activity.setState(activity.stateEmpty)
            activity.holderEmpty.emptyText.setText(activity.getString(R.string.alarm_box_is_empty))
        }
    }
}
