package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.LauncherActivity

/**
 * Shows the agreement dialog, tagged with the dialog's class name.
 */
class LauncherAgreementRunner(private val activity: LauncherActivity) : Runnable {
    override fun run() {
        with(activity) {
            // The dialog's simple class name is passed as the show tag, so every call from this
            // runner uses the same tag.
            agreementDialog.show(agreementInfo, agreementDialog::class.java.simpleName)
        }
    }
}
