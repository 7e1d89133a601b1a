/*
 * When loading products fails, logs the exception, shows its message as a long toast and puts the
 * activity into its error state with that message.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.ui.activity.MainActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

/**
 * Logs and shows the error when loading the products fails.
 */
class MainProductsErrorConsumer(private val activity: MainActivity) : Consumer<Any> {
    override fun accept(any: Any) {
        val e = any as Throwable
        Logger.errorWithThrowable(activity.tag, "Products Error", e)
        ToastUtils.makeToast(activity, e.message, Toast.LENGTH_LONG).show()
        activity.run {
            setState(stateError)
            // A null message is shown as an empty string.
            holderError.showMessage(e.message ?: "")
        }
    }
}
