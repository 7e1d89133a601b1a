/*
 * Finishes a successful feedback submission on FeedbackActivity. It closes the progress dialog,
 * shows a success toast and empties the feedback field.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.ToastUtils
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.FeedbackActivity

class FeedbackClearRunnable(val activity: FeedbackActivity) : Runnable {

    override fun run() {
        activity.progressDialog.dismiss()
        ToastUtils.showToast(activity, R.string.feedback_suc, Toast.LENGTH_SHORT).show()
        activity.edit_feedback.setText("")
    }
}
