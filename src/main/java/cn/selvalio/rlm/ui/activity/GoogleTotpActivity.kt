/*
 * Verifies a login with a one-time code entered into VerifyCodeView, then submits the login.
 * initView reads account, password and an optional GeetestResult from the launching intent. The
 * code view reports a code to onResult, which builds a RequestLoginApp, adds the captcha fields
 * when present and calls UlarmApi.loginApp, delivering success and error to consumer objects on
 * the main thread. Focus drives pasting: onResume attaches this activity as focus listener and
 * requests focus, gaining focus posts GoogleTotpPasteCodeRunnable after one second, and onStop
 * clears focus.
 */
package cn.selvalio.rlm.ui.activity

import android.content.ClipboardManager
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import app.ui.callbacks.GoogleTotpBackClickListener
import app.ui.callbacks.GoogleTotpErrorConsumer
import app.ui.callbacks.GoogleTotpLoginSuccessConsumer
import app.ui.callbacks.GoogleTotpPasteCodeRunnable

import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestLoginApp
import cn.selvalio.rlm.widget.JoshuaActivity
import cn.selvalio.rlm.widget.view.VerifyCodeView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.model.GeetestResult

import app.animation.OnResultListener

/**
 * Verifies the user with a TOTP code from an authenticator app and then logs in.
 */
class GoogleTotpActivity : JoshuaActivity(),
  View.OnFocusChangeListener,
  OnResultListener {
  
  /**
   * Missing extras become "" rather than null, so RequestLoginApp always receives non-null
   * strings.
   */
  lateinit var account: String
  lateinit var password: String
  /**
   * Null when the intent has no "geetest" extra; the request's challenge, validate and seccode are
   * then left unset.
   */
  var geetestResult: GeetestResult? = null
  
  lateinit var clipboardManager: ClipboardManager
  lateinit var verify_code: VerifyCodeView
  /** The name GoogleTotpPasteCodeRunnable uses for the clipboard. */
  val cm get() = clipboardManager
  
  override fun bindLoadingViews() {}
  
  override fun getLayoutId(): Int {
    return R.layout.activity_verify_google_code
  }
  
  override fun initView() {
    account = intent.getStringExtra("account") ?: ""
    password = intent.getStringExtra("password") ?: ""
    // The cast targets a nullable type, so an absent extra yields null instead of throwing; an
    // extra of another type would still throw ClassCastException.
    geetestResult = intent.getSerializableExtra("geetest") as GeetestResult?
    clipboardManager = getSystemService(ClipboardManager::class.java)
  }
  
  override fun initData() {
    setStatusBarColor(R.color.black_theme)
    findViewById<ImageButton>(R.id.header_back).setOnClickListener(GoogleTotpBackClickListener(this))
    findViewById<TextView>(R.id.header_title).setText(R.string.first_step_verification)
    verify_code = findViewById(R.id.verify_code)
    // Registering this activity routes each reported code to onResult.
    verify_code.onVerifyCodeListener = this
  }
  
  override fun onFocusChange(v: View?, hasFocus: Boolean) {
    when (v?.id) {
      R.id.verify_code -> {
        if (hasFocus) {
          // Handle the focused code view after a short delay.
          handler.postDelayed(GoogleTotpPasteCodeRunnable(this), 1000L)
        }
      }
    }
  }
  
  override fun onResume() {
    super.onResume()
    // Attached on every resume. The requestFocus that follows posts a paste attempt only if the
    // view actually gains focus.
    verify_code.onFocusChangeListener = this
    verify_code.requestFocus()
  }
  
  override fun onStop() {
    super.onStop()
    // Clearing focus here lets the next onResume's requestFocus be a real focus gain, so another
    // paste attempt is posted after returning.
    verify_code.clearFocus()
  }
  
  override fun onResult(code: String?) {
    // Disabled before the request so no further code is entered while the login is pending;
    // nothing in this class re-enables it.
    verify_code.isEnabled = false
    // A local copy allows a smart cast to non-null inside the if, which a mutable property would
    // not allow.
    val geetestResult = this.geetestResult
    val body = RequestLoginApp(account, password)
    if (geetestResult != null) {
      body.challenge = geetestResult.challenge
      body.validate = geetestResult.validate
      body.seccode = geetestResult.seccode
    }
    // Passed through as received, so it may be null.
    body.totpCode = code
    // Only observeOn is applied, so the request runs wherever loginApp schedules it, and both
    // consumers run on the main thread.
    UlarmApi.loginApp(body)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        GoogleTotpLoginSuccessConsumer(this, account),
        GoogleTotpErrorConsumer(this)
      )
  }
  
  companion object
}
