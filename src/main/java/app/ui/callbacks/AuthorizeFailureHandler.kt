/*
 * Handles a failed user info request during authorization. Any error except an ApiException with
 * return code ERR_TOKEN_NOT_EXISTS toasts its message and closes the authorize screen with
 * RESULT_CANCELED.
 */
package app.ui.callbacks

import android.app.Activity
import android.widget.Toast
import app.api.ApiException
import app.common.ToastUtils
import cn.selvalio.rlm.api.ApiErrorCode
import cn.selvalio.rlm.ui.activity.UcloudConsoleAuthorizeActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Handles a failed user info request during authorization
 */
class AuthorizeFailureHandler(private val activity: UcloudConsoleAuthorizeActivity) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        val throwable = t as Throwable
        throwable.printStackTrace()
        // A token-not-exists ApiException gets only the stack trace, and the screen stays open.
        if (throwable !is ApiException || throwable.response.retCode != ApiErrorCode.ERR_TOKEN_NOT_EXISTS) {
            ToastUtils.instance.makeToast(activity, throwable.message, Toast.LENGTH_LONG).show()
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
