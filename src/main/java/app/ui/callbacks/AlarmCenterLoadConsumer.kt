/*
 * Applies a loaded project alarm result to the alarm center: the screen shows content, the
 * activity's shared products list is replaced and the adapter is redrawn.
 */
package app.ui.callbacks

import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.AlarmCenterActivity
import io.reactivex.rxjava3.functions.Consumer
import app.model.ProductsAlarmResult

/**
 * 加载项目列表是否有告警  【告警管理:加载项目列表】Consumer
 */
class AlarmCenterLoadConsumer(
        val activity: AlarmCenterActivity
) : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as ProductsAlarmResult
        activity.state = activity.stateContent

        val pah = activity.holderSuccess

        val pl = result.productsOwnAlarm

        val size = pl?.size ?: 0

        activity.products.clear()
        if (size > 0) {
            activity.products.addAll(pl!!)
        }

        pah.adapter.notifyDataSetChanged()

        // A null or empty list leaves products cleared, so the empty state and its message replace
        // the content view.
        if (size == 0) {
            activity.setState(activity.stateEmpty)
            activity.holderEmpty.emptyText.text = activity.getString(R.string.alarm_box_is_empty)
        }
    }
}
