/*
 * Turns a failed request on the TOTP screen into a readable description through ApiErrorEngine and
 * shows it as a long toast.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.api.ApiErrorEngine
import cn.selvalio.rlm.ui.activity.GoogleTotpActivity

import io.reactivex.rxjava3.functions.Consumer

class GoogleTotpErrorConsumer2(private val activity: GoogleTotpActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        val message = ApiErrorEngine.parseErrorDescription(activity, throwable)
        ToastUtils.instance
                .makeToast(activity, message, Toast.LENGTH_LONG)
                .show()
    }
}
