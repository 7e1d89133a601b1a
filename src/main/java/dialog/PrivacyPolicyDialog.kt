/*
 * A non-cancelable dialog that shows the privacy policy in a web view, above an agreement line
 * with two tappable links. Tapping a link reloads the web view with that page, through
 * PrivacyLinkListener or UserAgreementLinkListener. The agree and decline buttons report to
 * AgreementListener and pass the dialog along. The dialog does not dismiss itself, so the listener
 * must close it. onStart sizes the window to the screen minus fixed dp margins.
 */
package dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.BaseDialogFragment
import app.common.ColorClickableSpan
import cn.selvalio.rlm.R
import log.DimenUtils
import com.google.android.material.checkbox.MaterialCheckBox

class PrivacyPolicyDialog(private val showCheckbox: Boolean, private var listener: AgreementListener?) : BaseDialogFragment(), View.OnClickListener {
    private lateinit var container: ViewGroup
    lateinit var webView: WebView
    private lateinit var agreementText: TextView

    override fun createContentView(): View {
        // Together with isCancelableOnTouchOutside, this means the user can leave only through
        // agree or decline.
        isCancelable = false
        val contentView = layoutInflater.inflate(R.layout.dialog_popup_privacy_policy, null, false)

        webView = contentView.findViewById(R.id.policy_web)
        webView.loadUrl("https://docs.vendor.example/agreement/privacypolicy2022")

        webView.settings.apply {
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            javaScriptEnabled = true
        }

        container = contentView.findViewById(R.id.container_check)
        val checkbox = contentView.findViewById<MaterialCheckBox>(R.id.check_agreement)
        // The checkbox container is always hidden here, whatever the value of showCheckbox.
        container.visibility = View.GONE
        agreementText = contentView.findViewById(R.id.txt_agreement)

        val privacyTitle = getString(R.string.privacy_policy)
        val agreementTitle = getString(R.string.user_policy)

        // Both link listeners read webView, so webView must be assigned before these spans can be
        // tapped.
        val privacyListener = ColorClickableSpan(privacyTitle, listener = PrivacyLinkListener(this))
        val agreementListener = ColorClickableSpan(agreementTitle, listener = UserAgreementLinkListener(this))

        val privacySpan = SpannableString(privacyTitle).also {
            it.setSpan(privacyListener, 0, privacyTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The size is 15 dp, because the second argument marks the value as
            // device-independent.
            it.setSpan(AbsoluteSizeSpan(15, true), 0, privacyTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val agreementSpan = SpannableString(agreementTitle).also {
            it.setSpan(agreementListener, 0, agreementTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AbsoluteSizeSpan(15, true), 0, agreementTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // A transparent highlight keeps a tapped link from drawing a coloured background.
        agreementText.highlightColor = Color.TRANSPARENT
        agreementText.text = getString(R.string.agreement_prefix)
        agreementText.append(privacySpan)
        agreementText.append(getString(R.string.conjunction))
        agreementText.append(agreementSpan)
        // LinkMovementMethod lets the clickable spans receive taps.
        agreementText.movementMethod = LinkMovementMethod.getInstance()


        contentView.findViewById<TextView?>(R.id.policy_decline).apply {
            // showCheckbox decides whether the decline button appears.
            visibility = if (showCheckbox) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener(this@PrivacyPolicyDialog)
        }
        contentView.findViewById<TextView?>(R.id.policy_agree).setOnClickListener(this)
        return contentView
    }

    /**
     * Neither branch dismisses; the listener receives the dialog so it can do that itself.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.policy_agree -> {
                listener?.run { onAgree(this@PrivacyPolicyDialog) }
            }
            R.id.policy_decline -> {
                listener?.run { onDecline(this@PrivacyPolicyDialog) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.attributes?.apply {
                gravity = Gravity.CENTER
                verticalMargin = 0.01f
                // Width leaves 32 dp of horizontal margin in total, and height leaves 240 dp.
                width = resources.displayMetrics.widthPixels - DimenUtils.dpToPx(requireContext(), 32f).toInt()
                height = resources.displayMetrics.heightPixels - DimenUtils.dpToPx(requireContext(), 240f).toInt()
            }
            // Assigning the attributes back makes the window apply them.
            window?.attributes = window?.attributes
        }
    }

    override fun isCancelableOnTouchOutside() = false

    interface AgreementListener {
        fun onDecline(dialog: DialogFragment)
        fun onAgree(dialog: DialogFragment)
    }
}
