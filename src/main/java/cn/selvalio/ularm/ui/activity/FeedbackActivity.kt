/*
 * Collects free-text feedback, keeps a live character counter and the submit button's state in
 * step with the text, and on submit shows a blocking progress dialog followed by a success toast
 * after a delay. The activity registers itself as both text watcher and click listener in
 * initListener. From then on, afterTextChanged drives the counter and the enabled state, while
 * onClick does the length validation. The views are lateinit, so they may only be touched after
 * initListener has assigned them.
 */
package cn.selvalio.ularm.ui.activity

import android.app.ProgressDialog
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import cn.selvalio.rlm.R
import cn.selvalio.ularm.database.account.AccountInfo
import cn.selvalio.ularm.widget.JoshuaActivity
import z1.ToastHelper

import kotlin.random.Random

class FeedbackActivity : JoshuaActivity(), View.OnClickListener, TextWatcher {

    companion object {
        /**
         * Upper bound for both the counter and the enabled state of submit; the initial "0/1000"
         * text set in initListener repeats this value, so the two must change together.
         */
        const val WORDS_MAX_LIMIT = 1000
        /**
         * Compared against the trimmed length when submitting, not against the raw length the
         * counter shows.
         */
        const val MIN_WORD_COUNT = 10
    }

    private lateinit var txt_words_count: TextView
    private lateinit var edit_feedback: AppCompatEditText
    private lateinit var txt_submit: TextView
    private lateinit var progressDialog: ProgressDialog

    override fun initView() {
        val account = intent.getSerializableExtra("account") as AccountInfo
    }

    override fun getLayoutResId(): Int = R.layout.activity_feedback

    override fun initData() {

    }

    override fun initListener() {
        setStatusBarColor(R.color.colorPrimary)
        findViewById<TextView>(R.id.txt_title).setText(R.string.feedback)
        findViewById<ImageButton>(R.id.btn_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
        // Not cancelable, so the user cannot dismiss it before the delayed callback does.
        progressDialog = ProgressDialog(this).apply {
            setCancelable(false)
            setMessage(getString(R.string.submitting))
        }
        edit_feedback = findViewById(R.id.edit_feedback)
        txt_submit = findViewById<TextView>(R.id.txt_submit).apply {
            setOnClickListener(this@FeedbackActivity)
        }
        txt_words_count = findViewById<TextView>(R.id.txt_words_count).apply {
            text = "0/1000"
        }
        edit_feedback.addTextChangedListener(this@FeedbackActivity)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_submit -> {
                val feedback = edit_feedback.text?.toString() ?: ""
                // Passing the button's enabled check is not enough here: "   abc   " has length 9,
                // which enables submit, but its trimmed length of 3 is below 10, so the error
                // toast appears instead.
                if (feedback.isNotBlank() && TextUtils.getTrimmedLength(feedback) >= MIN_WORD_COUNT) {
                    // The wait is drawn from 200 up to but not including 2000 ms, with a generator
                    // seeded from elapsedRealtime on each press.
                    progressDialog.show()
                    // Submission is simulated by a random delay
                    handler.postDelayed({
                        progressDialog.dismiss()
                        (ToastHelper.Toaster.fromResource(this, R.string.feedback_submit_success, Toast.LENGTH_SHORT)).show()
                        // Clearing the text fires afterTextChanged, which resets the counter to
                        // 0/1000 and disables submit.
                        edit_feedback.setText("")
                    }, Random(SystemClock.elapsedRealtime()).nextLong(200, 2000))
                } else {
                    (ToastHelper.Toaster.fromText(
                        this,
                        getString(R.string.feedback_words_count_invalid, MIN_WORD_COUNT),
                        Toast.LENGTH_SHORT
                    )).show()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Counts raw characters, whitespace included. For example, 1005 characters shows "1005/1000"
     * in the negative colour and disables submit, 0 characters also disables it, and any length
     * from 1 to 1000 enables it.
     */
    override fun afterTextChanged(s: Editable?) {
        val remain = s?.length ?: 0
        txt_words_count.text = "${remain}/${WORDS_MAX_LIMIT}"
        val color = if (remain > WORDS_MAX_LIMIT) {
            ContextCompat.getColor(this, R.color.negative_dark)
        } else {
            ContextCompat.getColor(this, R.color.grey_mid)
        }
        txt_words_count.setTextColor(color)
        txt_submit.isEnabled = (remain in 1..WORDS_MAX_LIMIT)
    }
}
