/*
 * After a successful enable or disable request, closes the progress dialog, records the new status
 * on the product at the stored position, shows a success toast, and redraws that one row.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.response.UcloudResponse
import cn.selvalio.rlm.ui.activity.AlarmSettingProductActivity
import app.model.AlarmProduct
import io.reactivex.rxjava3.functions.Consumer

class AlarmSettingProductToggleConsumer(private val activity: AlarmSettingProductActivity, private val position: Int, private val enabled: Boolean,
                                        private val listener: AlarmSettingProductActivity.ProductHolder) : Consumer<UcloudResponse> {
    override fun accept(ucloudResponse: UcloudResponse) {
        activity.progressDialog.dismiss()

        (activity.products[position] as AlarmProduct).setStatus(if (enabled) 1 else 2)

        ToastUtils
            .showToast(activity, R.string.toast_operation_success, Toast.LENGTH_SHORT)
            .show()

        // Only the row at position is rebound; the null payload asks for a full rebind of it.
        listener.adapter.notifyItemRangeChanged(position, 1, null)
    }
}
