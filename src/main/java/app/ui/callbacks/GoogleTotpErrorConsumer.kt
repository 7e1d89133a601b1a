/*
 * Handles a failed two-factor verification call: the code input is set to status 2 and re-enabled
 * for another try, and the parsed error description is shown in a long toast.
 */
package app.ui.callbacks

import android.widget.Toast
import cn.selvalio.rlm.api.ApiErrorEngine
import cn.selvalio.rlm.ui.activity.GoogleTotpActivity
import app.common.ToastUtils
import io.reactivex.rxjava3.functions.Consumer

class GoogleTotpErrorConsumer(val activity: GoogleTotpActivity) : Consumer<Any>{
    override fun accept(t: Any) {
        val throwable = t as Throwable
        activity.verify_code.status = 2
        activity.verify_code.isEnabled = true

        val error = ApiErrorEngine.parseErrorDescription(activity, throwable)
        ToastUtils.instance.makeToast(activity, error, Toast.LENGTH_LONG).show()
    }

}
