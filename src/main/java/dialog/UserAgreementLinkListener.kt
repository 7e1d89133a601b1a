/*
 * When the user agreement link span is tapped, this loads the user agreement page into the
 * dialog's web view.
 */
package dialog

import android.view.View
import app.common.ColorClickableSpan

class UserAgreementLinkListener(private val dialog: PrivacyPolicyDialog) : ColorClickableSpan.OnSpanClickListener {
    override fun onClick(widget: View) {
        dialog.webView.loadUrl("https://docs.vendor.example/agreement/user_agreement")
    }
}
