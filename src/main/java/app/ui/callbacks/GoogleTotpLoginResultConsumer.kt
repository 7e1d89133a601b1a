/*
 * Finishes the two-factor screen with RESULT_OK once user info arrives, returning login_result
 * true and the first user record to the caller.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Intent
import cn.selvalio.rlm.ui.activity.GoogleTotpActivity
import io.reactivex.rxjava3.functions.Consumer
import app.model.DataSetResult

// 返回Result
class GoogleTotpLoginResultConsumer(val activity: GoogleTotpActivity) : Consumer<Any>{
    override fun accept(t: Any) {
        val result = t as DataSetResult
        result.dataSet?.let { ds ->
            if (ds.isNotEmpty() && ds[0] != null) {
                val intent = Intent()
                intent.putExtra("login_result", true)
                intent.putExtra("user_info", ds[0])
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }
}
