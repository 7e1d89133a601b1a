/*
 * When the privacy link span is tapped, this loads the privacy policy page into the dialog's web
 * view.
 */
package dialog

import android.view.View
import app.common.ColorClickableSpan

class PrivacyLinkListener(private val dialog: PrivacyPolicyDialog) : ColorClickableSpan.OnSpanClickListener {
    override fun onClick(widget: View) {
        dialog.webView.loadUrl("https://docs.vendor.example/agreement/privacypolicy2022")
    }
}
