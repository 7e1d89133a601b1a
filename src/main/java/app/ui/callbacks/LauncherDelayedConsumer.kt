/*
 * Once a NeedRefreshResult arrives, resumes the launch by asking the activity to check the network
 * and enter.
 */
package app.ui.callbacks

import app.model.NeedRefreshResult
import cn.selvalio.rlm.ui.activity.LauncherActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Continues the launch once the result arrives.
 */
class LauncherDelayedConsumer(private val activity: LauncherActivity) : Consumer<Any> {
    override fun accept(any: Any) {
        // The bare cast only checks the type; the result's contents are not read.
        any as NeedRefreshResult
        with(activity) {
            checkNetworkAndEnter(800L, false)
        }
    }
}
