/*
 * Logs the error of a failed authorization request under the activity's tag and does nothing else,
 * so the screen stays open.
 */
package app.ui.callbacks

import log.Logger
import cn.selvalio.rlm.ui.activity.UcloudConsoleAuthorizeActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs a failed authorization request
 */
class AuthorizeErrorLogger(private val activity: UcloudConsoleAuthorizeActivity) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        val throwable = t as Throwable
        Logger.error(activity.tag, "[error]:$throwable")
    }
}
