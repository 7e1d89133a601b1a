/*
 * Checks the feedback screen's length rule and its send flow. Five characters show "5/1000" and a
 * too-short toast naming 10, with no progress dialog. Twenty characters open the dialog. After the
 * main looper's clock moves 2 seconds ahead, the dialog is gone, a success toast shows and the
 * field is cleared. toastText reads txt_toast from the custom toast view.
 */
package cn.selvalio.rlm.ui.activity

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import cn.selvalio.rlm.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    /**
     * The !! fails if the latest toast has no custom view.
     */
    private fun toastText() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.txt_toast).text.toString()

    @Test
    fun refusesFiveCharactersAndAcceptsTwenty() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val edit = feedback.findViewById<EditText>(R.id.edit_feedback)
        edit.setText("short")
        assertEquals("5/1000", feedback.findViewById<TextView>(R.id.txtWordsCount).text.toString())
        feedback.findViewById<TextView>(R.id.txtSend).performClick()
        assertEquals(feedback.getString(R.string.prompt_message_feedback_too_short1, 10), toastText())
        // The refused send must not open the progress dialog.
        assertFalse(feedback.progressDialog.isShowing)

        edit.setText("a".repeat(20))
        feedback.findViewById<TextView>(R.id.txtSend).performClick()
        assertTrue(feedback.progressDialog.isShowing)
        // Runs every main-looper task due within the next 2 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(feedback.progressDialog.isShowing)
        assertEquals(feedback.getString(R.string.feedback_suc), toastText())
        assertEquals("", edit.text.toString())
    }
}
