package base

import androidx.fragment.app.DialogFragment

/** The dialog type PrivacyPolicyDialog hands its AgreementListener: the DialogFragment itself. */
typealias BaseDialog = DialogFragment

/** Closes the dialog; allowStateLoss picks dismissAllowingStateLoss. */
fun BaseDialog.dismiss(allowStateLoss: Boolean, @Suppress("UNUSED_PARAMETER") fromOnDismiss: Boolean) {
    // dismissAllowingStateLoss still works after the state is saved, while plain dismiss throws
    // there.
    if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
}
