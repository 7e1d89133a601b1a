/*
 * Runs the login screen for signing in with an account and password, with an optional Geetest
 * captcha step before the request. Tapping the login button checks the agreement box and both
 * fields, stores them in account and password, and shrinks the LoadingButton. The button then
 * calls onLoadingEnd, which either starts the Geetest custom flow or calls performLogin directly.
 * In the captcha path, captchaListener parses the dialog result into a GeetestResult and passes it
 * to performLogin, which adds it to the request. Outside handler classes receive this activity and
 * reach the button and the Geetest objects through the public getters.
 */
package cn.selvalio.rlm.ui.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.edit
import app.animation.ButtonLoadedAnimatorListener
import app.animation.WidthAnimatorListener
import app.ui.callbacks.GeetestErrorHandler
import app.ui.callbacks.GeetestResponseHandler
import app.ui.callbacks.LoginAccountSaveConsumer
import app.ui.callbacks.LoginErrorHandler
import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestLoginApp
import cn.selvalio.rlm.widget.JoshuaActivity
import cn.selvalio.rlm.widget.view.LoadingButton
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
import app.model.GeetestResult

/**
 * The activity is its own click listener, loading listener and activity-result callback, so one
 * instance receives all three kinds of event.
 */
class LoginByOauthActivity : JoshuaActivity(), View.OnClickListener, LoadingButton.OnLoadingListener,
    ActivityResultCallback<ActivityResult> {

    private lateinit var loginButton: LoadingButton
    private lateinit var accountInput: AppCompatEditText
    private lateinit var passwordInput: AppCompatEditText
    private lateinit var txtDontLoginTemporarily: TextView
    private lateinit var clearAccountButton: ImageButton
    private lateinit var clearPwdButton: ImageButton
    private lateinit var agreementCheckBox: MaterialCheckBox

    /**
     * These are filled in onClick just before the shrink animation starts, and onLoadingEnd reads
     * them with !!. That is sound only because the animation starts after both have passed the
     * blank check.
     */
    private var account: String? = null
    private var password: String? = null
    private lateinit var geetestUtils: GT3GeetestUtils
    private var geetestConfig = GT3ConfigBean()
    /**
     * This picks the branch in onLoadingEnd. performLogin sets it back to false on every call, so
     * it has to be set to true again before each attempt that should go through the captcha.
     */
    var useCustomFlow: Boolean = false
    private var geetestValidation: GeetestResult? = null
    /**
     * This is read from the "fromUserCenter" extra in initView. It changes how back press, the
     * skip link and a successful result end this screen.
     */
    private var fromUserCenter = false

    /**
     * The launcher is registered in a property initializer, so registration happens while the
     * activity is being constructed. Results go to onActivityResult because this activity is
     * passed as the callback.
     */
    val loginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult(), this)

    /**
     * The login button is enabled only when both fields are non-empty. Each watcher checks its own
     * text and the other field, so editing either field updates the button.
     */
    private val accountWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            clearAccountButton.visibility = if (s?.isEmpty() == true) View.INVISIBLE else View.VISIBLE
            loginButton.isEnabled = !s.isNullOrEmpty() && !passwordInput.text.isNullOrEmpty()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private val passwordWatcher = object : TextWatcher {
        // The watchers test for emptiness, not blankness. For example, an account of "  " enables
        // the button, but the login is still refused later because the trimmed account is blank.
        override fun afterTextChanged(s: Editable?) {
            clearPwdButton.visibility = if (s?.isEmpty() == true) View.INVISIBLE else View.VISIBLE
            loginButton.isEnabled = !s.isNullOrEmpty() && !accountInput.text.isNullOrEmpty()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * This holds the time of the last back press, in elapsedRealtime milliseconds, and is used for
     * the 1500 ms double-press window in onBackPressed.
     */
    private var lastBackPressTime = 0L

    // The names the Geetest and login callbacks use for the button, the Geetest tool and its config.
    val loading_login get() = loginButton
    val gt3GeetestUtils get() = geetestUtils
    val geeTestConfig get() = geetestConfig
    private val captchaListener = object : GT3Listener() {
        override fun onButtonClick() {
            // The captcha registration parameters are fetched from the server, and the handlers
            // are given this activity. Their results are observed on the main thread.
            UlarmApi.registerGeekVerification().observeOn(AndroidSchedulers.mainThread())
                .subscribe(GeetestResponseHandler(this@LoginByOauthActivity), GeetestErrorHandler(this@LoginByOauthActivity))
        }

        override fun onDialogReady(data: String?) {
        }

        override fun onReceiveCaptchaCode(code: Int) {
        }

        // Closing the dialog, a blank or unparsable result, and onFailed all call startReduce on
        // the button.
        override fun onClosed(value: Int) {
            loginButton.startReduce(this@LoginByOauthActivity)
        }

        // A blank value counts as a failure. Otherwise the value is parsed as JSON into a
        // GeetestResult, and any JsonSyntaxException is handled the same way as a blank value.
        override fun onDialogResult(value: String?) {
            if (value.isNullOrBlank()) {
                loginButton.startReduce(this@LoginByOauthActivity)
                geetestUtils.showFailedDialog()
            } else {
                try {
                    geetestValidation = Gson().fromJson(value, GeetestResult::class.java)
                    geetestUtils.showSuccessDialog()
                    // The inputs are read again here instead of reusing the stored fields, so the
                    // request carries the current text together with the validation.
                    account = accountInput.text.toString().trim()
                    password = passwordInput.text?.toString()
                    if (account.isNullOrBlank() || password.isNullOrBlank()) {
                        ToastUtils.instance.showToast(this@LoginByOauthActivity, R.string.error_empty_account, 0).show()
                        loginButton.startReduce(this@LoginByOauthActivity)
                    } else {
                        performLogin(account!!, password!!, geetestValidation)
                    }
                } catch (e: JsonSyntaxException) {
                    loginButton.startReduce(this@LoginByOauthActivity)
                    geetestUtils.showFailedDialog()
                }
            }
        }

        override fun onSuccess(msg: String?) {
        }

        override fun onFailed(err: GT3ErrorBean?) {
            loginButton.startReduce(this@LoginByOauthActivity)
        }

        override fun onStatistics(value: String?) {
        }

    }

    override fun onActivityResult(result: ActivityResult?) {
        if (result == null) return
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data
        // A missing intent or a missing extra both count as false. In that case the screen stays
        // open.
        val has = data?.getBooleanExtra("login_result", false) ?: false
        if (has == true) {
            startActivity(MainActivity.createPublicIntent(this@LoginByOauthActivity, false))
            if (fromUserCenter) {
                setResult(1)
            }
            finish()
        }
    }

    override fun onLoadingStart() {
        accountInput.isEnabled = true
        passwordInput.isEnabled = true
        txtDontLoginTemporarily.isEnabled = true
    }

    /**
     * When the shrink animation has finished, the inputs and the skip link are disabled. Then
     * either the captcha flow starts or the login runs with the values stored in onClick.
     */
    override fun onLoadingEnd() {
        accountInput.isEnabled = false
        passwordInput.isEnabled = false
        txtDontLoginTemporarily.isEnabled = false
        if (useCustomFlow) {
            geetestUtils.startCustomFlow()
        } else {
            performLogin(account!!, password!!)
        }
    }

    /**
     * When opened from the user center, back behaves normally. Otherwise presses at 10000 and
     * 11200 ms are 1200 ms apart, which is within 1500, so finishAffinity runs. Presses at 10000
     * and 12000 ms are 2000 apart, so the toast shows again and the timestamp is reset.
     */
    override fun onBackPressed() {
        if (fromUserCenter) {
            super.onBackPressed()
            return
        }
        if (SystemClock.elapsedRealtime() - lastBackPressTime > 1500) {
            lastBackPressTime = SystemClock.elapsedRealtime()
            ToastUtils.instance.showToast(this@LoginByOauthActivity, R.string.press_back_once_again_quit_app, 0)
                .show()
            return
        }
        finishAffinity()
    }

    /**
     * The challenge, validate and seccode values are copied only when a validation exists. The
     * success consumer receives the account, while the error handler receives the account,
     * password and validation.
     */
    private fun performLogin(account: String, password: String, validation: GeetestResult? = null) {
        useCustomFlow = false
        val requestLoginApp = RequestLoginApp(account, password)
        validation?.apply {
            requestLoginApp.challenge = challenge
            requestLoginApp.validate = validate
            requestLoginApp.seccode = seccode
        }
        UlarmApi.loginApp(requestLoginApp)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginAccountSaveConsumer(this@LoginByOauthActivity, account), LoginErrorHandler(this@LoginByOauthActivity, account, password, validation))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_clean -> {
                accountInput.text?.clear()
            }
            R.id.bt_clean_pwd -> {
                passwordInput.text?.clear()
            }
            // When opened from the user center, the screen finishes with result 0. Otherwise the
            // "dont_login_count" preference goes up by one, from 0 when it is absent, and
            // MainActivity opens with true, while this activity is left open.
            R.id.txt_dont_login_temporarily -> {
                if (fromUserCenter) {
                    if (fromUserCenter) {
                        setResult(0)
                    }
                    finish()
                } else {
                    val count = sharedPrefs.getInt("dont_login_count", 0)
                    sharedPrefs.edit {
                        putInt("dont_login_count", count + 1)
                    }
                    startActivity(MainActivity.createPublicIntent(this@LoginByOauthActivity, true))
                }
            }
            R.id.txt_login -> {
                // The keyboard is hidden unless a toast has just reported a problem. In that case
                // it stays up so the user can correct the input.
                var hideInput = true
                if (!agreementCheckBox.isChecked) {
                    ToastUtils.instance.showToast(this@LoginByOauthActivity, R.string.error_need_agreement, 0).show()
                    hideInput = false
                } else {
                    account = accountInput.text.toString().trim()
                    password = passwordInput.text?.toString()
                    if (account.isNullOrBlank() || password.isNullOrBlank()) {
                        ToastUtils.instance.showToast(this@LoginByOauthActivity, R.string.error_empty_account, 0).show()
                        hideInput = false
                    } else {
                        // Shrink the button from its width to its height, then it reports back through the listener
                        loginButton.run {
                            // The animation starts only while the button is not ready, so repeated
                            // taps do not restart it. The loading listener is set before start so
                            // that onLoadingEnd is reached. For example, with a width of 600 and a
                            // height of 120, the width animates from 600 down to 120.
                            if (!ready) {
                                onLoadingListener = this@LoginByOauthActivity
                                clearAnimation()
                                ValueAnimator.ofInt(originalWidth, originalHeight).apply {
                                    duration = reduceDuration
                                    // When no interpolator is set on the button, a linear one is
                                    // used.
                                    interpolator = reduceInterpolator ?: LinearInterpolator()
                                    addUpdateListener(WidthAnimatorListener(this@run))
                                    addListener(ButtonLoadedAnimatorListener(this@run))
                                    start()
                                }
                            }
                        }
                    }
                }
                if (hideInput) {
                    getSystemService(InputMethodManager::class.java)
                        .hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                }
            }
        }
    }

    /**
     * The fromUserCenter flag is read here, and the Geetest tool is built and configured. The
     * listener is attached to the config before init receives it.
     */
    override fun initView() {
        intent?.apply {
            fromUserCenter = getBooleanExtra("fromUserCenter", false)
        }
        geetestUtils = GT3GeetestUtils(this)
        geetestConfig.apply {
            setFinishOnTouchOutside(false)
            setPattern(1)
            setCanceledOnTouchOutside(false)
            setLang(null)
            setUnCanceledOnTouchKeyCodeBack(false)
            listener = captchaListener
        }
        geetestUtils.init(geetestConfig)
    }

    /**
     * The views are looked up and wired, and each text watcher is attached before any text is set.
     */
    override fun initData() {
        setStatusBarColor(R.color.colorWhite)
        this.findViewById<TextView>(R.id.txt_log_with_account).setText(R.string.login_with_account_password)
        this.txtDontLoginTemporarily = findViewById(R.id.txt_dont_login_temporarily)
        this.txtDontLoginTemporarily.setOnClickListener(this)
        this.loginButton = findViewById(R.id.txt_login)
        this.loginButton.setOnClickListener(this)
        this.agreementCheckBox = this.findViewById(R.id.check_agreement)
        this.findViewById<TextView>(R.id.txt_agreement).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }
        this.clearAccountButton = findViewById(R.id.bt_clean)
        this.clearAccountButton.setOnClickListener(this)
        this.clearPwdButton = findViewById(R.id.bt_clean_pwd)
        this.clearPwdButton.setOnClickListener(this)
        accountInput = this.findViewById<AppCompatEditText>(R.id.et_username).apply {
            addTextChangedListener(accountWatcher)
        }
        passwordInput = this.findViewById<AppCompatEditText>(R.id.et_password).apply {
            addTextChangedListener(passwordWatcher)
        }

        // Setting the saved "Account" value fires accountWatcher. The watcher reads passwordInput,
        // so the password field has to be assigned before this line. Because the password is still
        // empty, the login button stays disabled.
        accountInput.setText(sharedPrefs.getString("Account", ""))
    }

    override fun bindLoadingViews() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_oauth
    }

    companion object {
        /** The name MainUserInfoErrorHandler calls the factory by. */
        val factory get() = this

        /**
         * This puts the "fromUserCenter" extra on the intent, and initView reads it back. The
         * extra defaults to false when a caller does not set it.
         */
        fun newIntent(context: Context, fromUserCenter: Boolean = false): Intent {
            val intent = Intent(context, LoginByOauthActivity::class.java)
            intent.putExtra("fromUserCenter", fromUserCenter)
            return intent
        }
    }
}
