/*
 * Replaces the activity's resources2 list with the loaded resources and refreshes the adapter. It
 * then shows content, or the empty state with a message when nothing came back.
 */
package app.ui.callbacks

import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.AlarmSettingResourceActivity
import io.reactivex.rxjava3.functions.Consumer
import app.model.ResourcesResult

class AlarmSettingResourceLoadSuccess(private val activity: AlarmSettingResourceActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        val resourceResult = (t as ResourcesResult)
        // This content state is overridden below when the result holds no resources.
        activity.setState(activity.stateContent)
        val holder = activity.holderSuccess
        val data = resourceResult.resourceList
        // A null resourceList is treated as zero items, so it takes the empty branch.
        val dataSize = data?.size ?: 0
        // The list is cleared before any add, so a reload never duplicates entries.
        activity.resources2.clear()
        if (dataSize > 0) {
            activity.resources2.addAll(data!!)
        }
        holder.adapter.notifyDataSetChanged()
        if (dataSize == 0) {
            activity.setState(activity.stateEmpty)
            activity.holderEmpty.emptyText.setText(activity.getString(R.string.data_empty))
        }
    }
}
