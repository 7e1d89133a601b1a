/*
 * Writes the total count from a counted alarm result into the view model's timeData.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.MainActivity
import io.reactivex.rxjava3.functions.Consumer
import app.model.CountedResult

class MainAlarmCountConsumer(private val activity: MainActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        val result = (t as CountedResult)
        activity.viewModel.timeData.setValue(result.totalCount)
    }
}
