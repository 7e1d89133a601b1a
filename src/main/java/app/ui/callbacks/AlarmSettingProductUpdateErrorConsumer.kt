/*
 * Handles a failed product status update by closing the progress dialog, rebinding the affected
 * row, and showing the error message as a long toast.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.ui.activity.AlarmSettingProductActivity
import io.reactivex.rxjava3.functions.Consumer

class AlarmSettingProductUpdateErrorConsumer(private val activity: AlarmSettingProductActivity, private val listener: AlarmSettingProductActivity.ProductHolder, private val position: Int) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        activity.progressDialog.dismiss()

        // The product's stored status is not changed on this path; the row is only rebound.
        listener.adapter.notifyItemRangeChanged(position, 1, null)

        ToastUtils
            .makeToast(activity, throwable.message, Toast.LENGTH_LONG)
            .show()

    }
}
