/*
 * Handles a failed product load on the main screen. It logs the error, toasts the message,
 * switches to the error state and shows the message in the error holder.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.ui.activity.MainActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class MainProductsLoadError(private val activity: MainActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        val error = (t as Throwable)
        Logger.errorWithThrowable(activity.tag, "Products Error", error)
        // The toast gets the raw message, which may be null, while the holder below falls back to
        // an empty string.
        ToastUtils.instance.makeToast(activity, error.message, Toast.LENGTH_LONG).show()
        activity.setState(activity.stateError)
        activity.holderError.showMessage(error.message ?: "")
    }

}
