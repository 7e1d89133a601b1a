/*
 * Pastes a verification code from the clipboard into the code field when the clip is plain text
 * and its first item matches the field's code length, then clears the clipboard.
 */
package app.ui.callbacks

import android.content.ClipData
import android.content.ClipDescription
import cn.selvalio.rlm.ui.activity.GoogleTotpActivity

class GoogleTotpPasteCodeRunnable(private val activity: GoogleTotpActivity) : Runnable {
    override fun run() {
        if (activity.cm.hasPrimaryClip()) {
            if (activity.cm.primaryClipDescription != null
                && activity.cm.primaryClipDescription!!.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
            ) {
                val pasteText: String
                if (activity.cm.primaryClip != null) {
                    // An empty clip has no item 0 to read, so the paste stops here.
                    if (activity.cm.primaryClip!!.itemCount == 0) {
                        return
                    }
                    pasteText = activity.cm.primaryClip!!.getItemAt(0).text.toString()
                    // The focus listener is removed before the code is set and is not restored
                    // here.
                    activity.verify_code.onFocusChangeListener = null
                    // The clipboard is cleared only when the length matches and setCode reports
                    // success, e.g. a 6-character clip into a 6-character field.
                    if (activity.verify_code.codeLength == pasteText.length && activity.verify_code.setCode(pasteText)) {
                        activity.cm.setPrimaryClip(ClipData.newPlainText("", ""))
                    }
                }
            }
        }
    }
}
