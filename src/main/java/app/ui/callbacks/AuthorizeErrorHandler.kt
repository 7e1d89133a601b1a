/*
 * Only logs an authorization failure under the activity's tag, and leaves the screen itself
 * unchanged.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.UcloudConsoleAuthorizeActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class AuthorizeErrorHandler(private val activity: UcloudConsoleAuthorizeActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Logger.error(activity.tag, "[error]:$throwable")
    }
}
