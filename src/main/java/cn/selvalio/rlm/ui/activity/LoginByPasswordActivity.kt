/*
 * Runs a login screen that signs the user in with account and password, optionally adding a GT3
 * captcha step or a TOTP code, as chosen by loginType. Text watchers keep the login button enabled
 * only while both fields hold text and show each clear button only for a non-empty field; an
 * account edit also resets loginType to 0 and empties the extra-login container. Pressing login
 * freezes those controls and sends the request matching loginType, and the consumers receive the
 * results on the main thread. The captcha path runs through captchaListener: it registers a
 * verification, and then the dialog result supplies the values for the password request. The
 * early-exit and captcha failure paths call restoreLoginViews to unfreeze the controls.
 */
package cn.selvalio.rlm.ui.activity

import android.content.Context
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText

import app.ui.callbacks.GeetestResponseConsumer
import app.ui.callbacks.LoginAccountConsumer
import app.ui.callbacks.LoginByPasswordErrorConsumer
import app.ui.callbacks.LoginByPasswordErrorHandler
import app.ui.callbacks.LoginByPasswordSuccessConsumer
import app.ui.callbacks.LoginErrorConsumer2
import app.ui.callbacks.LoginFailureConsumer
import app.ui.callbacks.LoginSuccessConsumer

import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestLoginByPassword
import cn.selvalio.rlm.api.request.RequestLoginByTotp
import cn.selvalio.rlm.widget.JoshuaActivity

import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3ErrorBean
import com.geetest.sdk.GT3GeetestUtils
import com.geetest.sdk.GT3Listener
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.gson.Gson

import app.common.ToastUtils
import app.ui.callbacks.instance

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import com.google.gson.JsonSyntaxException

import log.Logger

import app.model.GeetestResult
import app.model.UserSession

/**
 * Acts as the click listener that initData registers on the two clear buttons and the login
 * button.
 */
class LoginByPasswordActivity : JoshuaActivity(), View.OnClickListener {

    companion object {
        // A second back press within this time (ms) leaves the app
        private const val BACK_DELAY = 1500L
    }

    /**
     * etTotpCode stays null until inflate runs, and inflate does not attach the view to parent, so
     * the caller must add the returned view itself.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    class TotpAuthViewHolder(val context: Context) {

        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        var etTotpCode: AppCompatEditText? = null

        fun inflate(parent: ViewGroup?): View {
            val view = layoutInflater.inflate(R.layout.layout_totp_auth, parent, false)
            etTotpCode = view.findViewById(R.id.edit_totp_code)
            return view
        }
    }

    /**
     * Created in initData; onClick reads its code field when loginType is 2.
     */
    lateinit var totpAuthViewHolder: TotpAuthViewHolder
    /**
     * Elapsed-realtime stamp of the last back press that only showed the hint; 0 means there has
     * been none yet.
     */
    private var lastBackPressTime: Long = 0

    // The names the login callbacks use for these views and the log tag.
    val txt_login get() = txtLogin
    val btn_clear_account get() = btnClearAccount
    val btn_clear_pwd get() = btnClearPassword
    val container_more_login get() = containerMoreLogin
    val logTag get() = tag
    /**
     * Read from the intent in initView; its account seeds the account field, or an empty string
     * when it is absent.
     */
    var accountInfo: UserSession? = null
    private lateinit var editAccount: AppCompatEditText
    lateinit var btnClearAccount: ImageButton
    private lateinit var editPassword: AppCompatEditText
    lateinit var btnClearPassword: ImageButton
    private lateinit var containerMoreLogin: ViewGroup
    lateinit var txtLogin: TextView
    private lateinit var checkAgreement: MaterialCheckBox

    /**
     * Selects the request onClick sends: 0 is a plain password login, 1 a password login after the
     * GT3 captcha, and 2 a password plus TOTP code login; any other value matches no branch. It is
     * public, and accountWatcher resets it to 0 on every account edit.
     */
    var loginType: Int = 0
    /**
     * account and password are the field texts captured when login is pressed; the captcha result
     * callback reads them again with !!.
     */
    private var account: String? = null
    private var password: String? = null
    /**
     * Comes from the intent; when true, bindLoadingViews presses login itself and the agreement
     * box starts checked.
     */
    private var autoLogin = false

    private val accountWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            btnClearAccount.visibility = if (editable?.isEmpty() == true) View.INVISIBLE else View.VISIBLE
            txtLogin.isEnabled = (editable?.isNotEmpty() == true) && (!editPassword.text.isNullOrEmpty())
            // Any extra login step shown for the previous account is dropped as soon as the
            // account text changes.
            containerMoreLogin.removeAllViews()
            loginType = defaultLoginType()
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    private fun defaultLoginType(): Int {
        return 0
    }

    /**
     * Rebuilds the button states from the current text using the same rules as the watchers,
     * undoing the freeze that onClick applies before a request.
     */
    private fun restoreLoginViews() {
        txtLogin.isEnabled = !editAccount.text.isNullOrEmpty() && !editPassword.text.isNullOrEmpty()
        btnClearAccount.visibility = if (editAccount.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        btnClearPassword.visibility = if (editPassword.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    private val passwordWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            btnClearPassword.visibility = if (editable?.isEmpty() == true) View.INVISIBLE else View.VISIBLE
            txtLogin.isEnabled = (editable?.isNotEmpty() == true) && (!editAccount.text.isNullOrEmpty())
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    override fun onBackPressed() {
        // Example: a press at 10000 ms with no earlier press gives 10000 > 1500, so it records the
        // time and shows the hint; a press at 11000 ms gives 1000, so the app exits. A gap of
        // exactly 1500 also exits.
        if (SystemClock.elapsedRealtime() - lastBackPressTime > BACK_DELAY) {
            lastBackPressTime = SystemClock.elapsedRealtime()
            ToastUtils.instance.showToast(this, R.string.main_back_exit_hint, Toast.LENGTH_SHORT).show()
        } else {
            // finishAffinity closes this activity together with the activities below it in the
            // same task.
            finishAffinity()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_clear_account -> {
                editAccount.text?.clear()
            }
            R.id.btn_clear_password -> {
                editPassword.text?.clear()
            }
            R.id.txt_login -> {
                // Nothing is frozen yet at this point, so returning here leaves the controls as
                // they were.
                if (!checkAgreement.isChecked) {
                    ToastUtils.instance.showToast(this, R.string.login_must_agree_protocol, Toast.LENGTH_SHORT).show()
                    return
                }
                account = editAccount.text.toString()
                password = editPassword.text.toString()
                // Disabling login and hiding the clear buttons blocks edits and a second submit
                // while a request is pending.
                txtLogin.isEnabled = false
                btnClearAccount.visibility = View.INVISIBLE
                btnClearPassword.visibility = View.INVISIBLE

                when (loginType) {
                    // Results are observed on the main thread so that the consumers can touch this
                    // activity's views.
                    0 -> {
                        // Normal Password Account
                        UlarmApi.loginByPassword(RequestLoginByPassword(account!!, password!!))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                LoginByPasswordSuccessConsumer(this, account!!),
                                LoginByPasswordErrorConsumer(this)
                            )
                    }
                    // No request is sent yet; the password request goes out later from
                    // captchaListener.onDialogResult.
                    1 -> {
                        // Normal Password Account with GT3 Captcha Code Verification
                        gt3GeetestUtils.startCustomFlow()
                    }
                    2 -> {
                        // Password And TOTP Account
                        val totpCode = totpAuthViewHolder.etTotpCode?.let { it.text?.trim().toString() }
                        if (totpCode.isNullOrBlank()) {
                            ToastUtils.instance.showToast(this, R.string.login_must_enter_totp_code, Toast.LENGTH_SHORT).show()
                            // This branch returns before sending any request, so it has to undo
                            // the freeze itself.
                            restoreLoginViews()
                            return
                        }
                        UlarmApi.loginByTotp(RequestLoginByTotp(account!!, password!!, totpCode))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(LoginAccountConsumer(this, account!!), LoginErrorConsumer2(this))
                    }
                }
            }
        }
    }

    lateinit var gt3GeetestUtils: GT3GeetestUtils
    /**
     * Configured and passed to gt3GeetestUtils.init in initView.
     */
    val gt3ConfigBean = GT3ConfigBean()
    private var captchaListener = object : GT3Listener() {
        override fun onButtonClick() {
            Logger.instance.error(TAG, "onButtonClick")
            // A captcha button click first registers a verification with the server;
            // GeetestResponseConsumer receives the response and LoginFailureConsumer receives
            // errors.
            UlarmApi.registerGeekVerification()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GeetestResponseConsumer(this@LoginByPasswordActivity),
                    LoginFailureConsumer(this@LoginByPasswordActivity))
        }

        override fun onClosed(value: Int) {
            Logger.instance.error(TAG, "onClosed-> value=$value")
            // Closing the captcha sends no login, so the frozen controls are restored.
            restoreLoginViews()
        }

        override fun onDialogReady(value: String?) {
            Logger.instance.error(TAG, "onDialogReady-> value=$value")
        }

        override fun onDialogResult(value: String?) {
            Logger.instance.error(TAG, "onDialogResult-> value=$value")
            // An empty result cannot carry captcha values, so the flow stops with the failed
            // dialog.
            if (value.isNullOrBlank()) {
                gt3GeetestUtils.showFailedDialog()
                restoreLoginViews()
                return
            }
            try {
                // GeetestResult provides the challenge, validate and seccode that are forwarded to
                // the password request below.
                val api2 = Gson().fromJson(value, GeetestResult::class.java)
                Logger.instance.error(TAG, "[api2]: $api2")
                gt3GeetestUtils.showSuccessDialog()

                // This uses the same endpoint as loginType 0 with the captcha values added, but
                // with different success and error consumers.
                UlarmApi.loginByPassword(RequestLoginByPassword(account!!, password!!,
                    api2.geetestChallenge, api2.geetestValidate, api2.geetestSeccode))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LoginSuccessConsumer(this@LoginByPasswordActivity, account!!),
                        LoginByPasswordErrorHandler(this@LoginByPasswordActivity))

            } catch (e: JsonSyntaxException) {
                // Only malformed JSON is caught; it is handled like a blank result.
                gt3GeetestUtils.showFailedDialog()
                restoreLoginViews()
            }
        }

        override fun onFailed(err: GT3ErrorBean?) {
            Logger.instance.error(TAG, "onFailed-> err=${err?.toString()}")
            // A captcha failure also ends the attempt, so the controls are unfrozen.
            restoreLoginViews()
        }

        override fun onReceiveCaptchaCode(code: Int) {
            Logger.instance.error(TAG, "onReceiveCaptchaCode-> code=$code")
        }

        override fun onStatistics(value: String?) {
            Logger.instance.error(TAG, "onStatistics-> value=$value")
        }

        override fun onSuccess(msg: String?) {
            Logger.instance.error(TAG, "onSuccess-> msg=$msg")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This needs initView to have created gt3GeetestUtils; otherwise the lateinit access
        // throws.
        gt3GeetestUtils.destory()
    }

    override fun bindLoadingViews() {
        // Auto login fires only when the flag is set and both captured values hold text.
        // performClick goes through onClick, so the agreement check still applies.
        if (autoLogin && !account.isNullOrBlank() && !password.isNullOrBlank()) {
            txtLogin.performClick()
        }
    }

    override fun initView() {
        // onClick's captcha branch and onDestroy both depend on gt3GeetestUtils being created
        // here.
        gt3GeetestUtils = GT3GeetestUtils(this)

        val bean = gt3ConfigBean
        setFinishOnTouchOutside(false)
        bean.setUnCanceledOnTouchKeyCodeBack(false)
        // The bean gets captchaListener before init receives it, so the GT3 events arrive at that
        // listener.
        bean.listener = captchaListener

        gt3GeetestUtils.init(bean)

        autoLogin = intent.getBooleanExtra("autoLogin", false)
        // The cast yields null when the extra is missing, and account then falls back to an empty
        // string.
        accountInfo = intent.getSerializableExtra("accountInfo") as UserSession?
        account = accountInfo?.account ?: ""
    }

    override fun initData() {
        setStatusBarColor(R.color.white)
        val txtRegister: TextView = findViewById(R.id.txt_register)
        txtRegister.setText(R.string.login_immediate_register)

        LayoutInflater.from(this).apply {
            LayoutInflater.from(this@LoginByPasswordActivity).apply {

            }
            // This only constructs the holder; its TOTP view is not inflated or added here.
            totpAuthViewHolder = TotpAuthViewHolder(this@LoginByPasswordActivity)
        }

        containerMoreLogin = findViewById(R.id.container_more_login)
        btnClearAccount = findViewById(R.id.btn_clear_account)
        btnClearAccount.setOnClickListener(this)
        btnClearPassword = findViewById(R.id.btn_clear_password)
        btnClearPassword.setOnClickListener(this)
        checkAgreement = findViewById(R.id.check_agreement)
        // The box is pre-checked only for auto login, so the automatic click passes the agreement
        // check in onClick.
        checkAgreement.isChecked = autoLogin
        // LinkMovementMethod makes the links in the protocol text clickable.
        findViewById<TextView>(R.id.txt_protocol).movementMethod = LinkMovementMethod.getInstance()
        txtLogin = findViewById(R.id.txt_login)
        txtLogin.setOnClickListener(this)
        // Account
        editAccount = findViewById(R.id.edit_account)
        editAccount.addTextChangedListener(accountWatcher)
        // Password
        editPassword = findViewById(R.id.edit_password)
        editPassword.addTextChangedListener(passwordWatcher)

        // setText runs after the watchers are attached, so accountWatcher fires: it sets the clear
        // and login button states and resets loginType to 0.
        editAccount.setText(account)
        if (autoLogin) {
            // The password is filled in only for auto login, which needs it to be non-blank in
            // bindLoadingViews.
            editPassword.setText(password)
        }
    }

    override fun getLayoutId() = R.layout.activity_login_by_password
}
