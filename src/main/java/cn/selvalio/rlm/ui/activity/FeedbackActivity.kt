/*
 * Collects free-text feedback, shows a live character count against a 1000 limit and enables the
 * send view only for lengths 1 to 1000. The text listener is registered last in initData, after
 * txt_words_count and txt_submit are assigned, because afterTextChanged writes to both. Sending
 * rejects content whose trimmed length is below MIN_FEEDBACK_LENGTH with a toast. Otherwise it
 * shows the non-cancelable progress dialog and posts FeedbackClearRunnable to the activity's
 * handler after a random delay.
 */
package cn.selvalio.rlm.ui.activity

import android.app.ProgressDialog
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import app.ui.callbacks.FeedbackBackClickListener
import app.ui.callbacks.FeedbackClearRunnable

import cn.selvalio.rlm.R
import cn.selvalio.rlm.widget.JoshuaActivity

import app.common.ToastUtils

import app.model.UserSession

import kotlin.random.Random

class FeedbackActivity : JoshuaActivity(), View.OnClickListener, TextWatcher {
  
  lateinit var edit_feedback: AppCompatEditText
  lateinit var txt_words_count: TextView
  lateinit var txt_submit: TextView
  lateinit var progressDialog: ProgressDialog
  
  override fun bindLoadingViews() {}
  
  override fun getLayoutId(): Int = R.layout.activity_feedback
  
  override fun initView() {
    val account = intent.getSerializableExtra("account") as UserSession?
  }
  
  override fun initData() {
    setStatusBarColor(R.color.black_theme)
    
    findViewById<TextView>(R.id.header_title).setText(R.string.title_send_feedback_activity)
    findViewById<ImageButton>(R.id.header_back).setOnClickListener(FeedbackBackClickListener(this))
    
    progressDialog = ProgressDialog(this).apply {
      this.setCancelable(false)
      this.setMessage(getString(R.string.prompt_message_send_feedback))
    }
    
    edit_feedback = findViewById(R.id.edit_feedback)
    txt_submit = findViewById(R.id.txtSend)
    txt_submit.setOnClickListener(this)
    val length = edit_feedback.text?.length ?: 0
    // An empty field gives length 0, which falls outside 1..1000, so the send view starts disabled
    // until afterTextChanged re-evaluates it.
    txt_submit.isEnabled = length in 1..1000
    
    txt_words_count = findViewById(R.id.txtWordsCount)
    // Every later edit overwrites this counter in afterTextChanged.
    txt_words_count.text = "0/1000"
    edit_feedback.addTextChangedListener(this)
  }
  
  override fun onClick(v: View?) {
    if (v?.id == R.id.txtSend) {
      val content = edit_feedback.text?.toString() ?: ""
      // The button check counts raw length, but this check trims leading and trailing whitespace.
      // "  abc     " has raw length 10 and enables sending, yet its trimmed length of 3 is below
      // 10, so the toast appears. Nine visible characters are rejected and ten proceed.
      if (content.isBlank() || TextUtils.getTrimmedLength(content) < MIN_FEEDBACK_LENGTH) {
        ToastUtils.makeToast(
          this,
          getString(R.string.prompt_message_feedback_too_short1, MIN_FEEDBACK_LENGTH),
          0
        ).show()
        return
      }
      
      // setCancelable(false) means the user cannot dismiss this dialog with back. The following
      // Random is seeded with elapsed realtime, and nextLong's upper bound is exclusive, so the
      // delay falls in 200 to 1999 ms.
      progressDialog.show()
      // Run the follow-up after a random delay between 200 and 2000 ms.
      handler.postDelayed(FeedbackClearRunnable(this), Random(SystemClock.elapsedRealtime()).nextLong(200L, 2000L))
    }
  }
  
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
  
  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
  
  /**
   * Raw length, including whitespace, drives both the counter and the button. For 1001 characters
   * the counter reads "1001/1000" in red and sending is disabled. For 0 the counter stays
   * normal-coloured but sending is still disabled.
   */
  override fun afterTextChanged(s: Editable?) {
    val length = s?.length ?: 0
    txt_words_count.text = "$length/1000"
    txt_words_count.setTextColor(if (length > 1000) getColor(R.color.red) else getColor(R.color.darker_white))
    txt_submit.isEnabled = length in 1..1000
  }
  
  companion object {
    /**
     * Besides gating onClick, this value is passed as the format argument of the too-short toast
     * message.
     */
    const val MIN_FEEDBACK_LENGTH = 10
    const val WORDS_MAX_LIMIT = 1000
  }
}
