/*
 * Drives the account-and-password login screen. Two text watchers keep the login button and the
 * clear buttons in step with the input fields, and a click on the login button sends one of three
 * requests, chosen by loginMode. In the plain mode it posts the credentials at once. In the
 * Geetest mode it starts the captcha flow, whose listener registers a challenge with the server,
 * fills the SDK config and, once the dialog returns, logs in with the captcha fields attached. In
 * the TOTP mode it sends the code typed into an inflated TOTP view. Account, password and the
 * auto-login flag are read from the intent in initView, written into the views in initListener and
 * used by initData, so the three must run in that order.
 */
package cn.selvalio.ularm.ui.activity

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
import cn.selvalio.rlm.R
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.api.UlarmApi
import cn.selvalio.ularm.api.request.RequestLoginByPassword
import cn.selvalio.ularm.api.request.RequestLoginByTotp
import cn.selvalio.ularm.database.account.AccountInfo
import cn.selvalio.ularm.database.account.AccountInfoRepository
import cn.selvalio.ularm.widget.JoshuaActivity
import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3ErrorBean
import com.geetest.sdk.GT3GeetestUtils
import com.geetest.sdk.GT3Listener
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.gson.Gson
import consumer.LoginFailureConsumer
import consumer.LoginSuccessConsumer
import consumer.PasswordLoginFailureConsumer
import consumer.PasswordLoginSuccessConsumer
import consumer.TotpLoginFailureConsumer
import consumer.TotpLoginSuccessConsumer
import geetest.GeetestResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import json.JsonFormatException
import logging.Logger
import org.json.JSONObject
import toast.ToastHelper

/**
 * LoginByPasswordActivity
 * (1) 作为输入账号密码登录的一种实现，正确登录分为三种方式(渠道模式)[passwordMode、geetestMode、totpMode]：
 *     1、密码模式(passwordMode)：不要进行二次校验的登录模式；
 *     2、极物模式(geetestMode)：进行二次校验登录，即启动极物二次校验流程；
 *     3、TOTP模式(totpMode)：进行二次校验登录，即启动Google Auth二次校验流程；
 *
 * @see PasswordLoginSuccessConsumer
 * @see PasswordLoginFailureConsumer
 *
 */
class LoginByPasswordActivity : JoshuaActivity(), View.OnClickListener {

    /**
     * Getters rather than constants, but `when(loginMode)` in onClick accepts them as branch
     * expressions, so the values 0, 1 and 2 are what get compared.
     */
    companion object {
        /**
         * 常规密码请求登录模式
         */
        val passwordMode: Int get() = 0

        /**
         * 极物模式
         * @see lgeetestListener
         */
        val geetestMode: Int get() = 1

        /**
         * TOTP认证模式
         * @see totpAuthViewHolder
         */
        val totpMode: Int get() = 2
    }

    /**
     * Seeded from the intent in initView and overwritten from the input fields on each login
     * click; the Geetest result callback dereferences account and password with !!, so they must
     * be set before that callback fires.
     */
    private var password: String? = null
    private var autoLogin: Boolean = false
    private var account: String? = null
    private var accountInfo: AccountInfo? = null

    /**
     * 渠道模式；
     * 分为三种渠道模式：[passwordMode]、[geetestMode]、[totpMode]
     */
    private var loginMode: Int = passwordMode
    private lateinit var accountInput: AppCompatEditText
    private lateinit var clearAccountButton: ImageButton
    private lateinit var passwordInput: AppCompatEditText
    private lateinit var clearPwdButton: ImageButton
    private lateinit var moreLoginContainer: ViewGroup
    private lateinit var agreementCheckBox: MaterialCheckBox
    private lateinit var loginText: TextView
    private lateinit var lgeetestUtils: GT3GeetestUtils
    /**
     * Built at construction and reused: initView passes it to init, and onButtonClick later writes
     * api1Json into this same instance before calling getGeetest.
     */
    private var lgeetestConfig = GT3ConfigBean()
    private lateinit var totpAuthViewHolder: TotpAuthViewHolder
    private lateinit var accountInfoRepository: AccountInfoRepository
    /**
     * Elapsed-realtime stamp of the last back press that showed the quit toast; 0 until the first
     * press.
     */
    private var lastBackPressTime = 0L

    /************************************************************************
     ****************************极物相关信息&Listener***************************
     ************************************************************************/
    private var lgeetestListener: GT3Listener = object : GT3Listener {
        // This callback and the other Geetest callbacks that only log take no part in the login
        // path.
        override fun onReceiveCaptchaCode(code: Int) {
            Logger.debug(tag, "onReceiveCaptchaCode-> code=$code")
        }

        override fun onStatistics(value: String) {
            Logger.debug(tag, "onStatistics-> value=$value")
        }

        override fun onClosed(value: Int) {
            Logger.debug(tag, "onClosed-> value=$value")
        }

        override fun onDialogReady(value: String) {
            Logger.debug(tag, "onDialogReady-> value=$value")
        }

        /**
         * ## 二次验证结果回调
         * @param result 验证结果的json，为空时展示失败弹框
         *
         * @see showFailedDialog
         */
        override fun onDialogResult(result: String?) {
            val logger = Logger
            logger.debug(tag, "onDialogResult-> value=$result")
            // A null or blank result shows the SDK failure dialog and stops here, so no login
            // request is sent.
            if (result.isNullOrBlank()) {
                lgeetestUtils.showFailedDialog()
                return
            }

            try {
                // The parsed result supplies the challenge, seccode and validate values that
                // loginWithPassword puts into the request.
                val api2 = Gson().fromJson(result, GeetestResult::class.java)
                logger.debug(tag, "[api2]: $api2")
                // 使用极验二次验证结果进行密码登录
                lgeetestUtils.showSuccessDialog()
                // Uses the account and password captured at the login click, not the current field
                // text.
                loginWithPassword(account!!, password!!, api2)

            } catch (exception: JsonFormatException) {
                lgeetestUtils.showFailedDialog()
            }
        }

        // 点击验证按钮时向服务端注册极验验证
        override fun onButtonClick() {
            Logger.debug(tag, "onButtonClick")
            // Registers a verification with the server; the response decides whether the captcha
            // dialog can be shown.
            UlarmApi.registerGeekVerification()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Logger.debug(tag, "[response]:$response")
                    // Only the "geektest" model goes on to the captcha. api1Json maps status true
                    // to success 1 and false to 0, and passes challenge and geetestId as "gt".
                    if (response.model == "geektest") {
                        lgeetestConfig.api1Json = JSONObject()
                            .put("success", if (response.status) 1 else 0)
                            .put("challenge", response.challenge)
                            .put("gt", response.geetestId)
                            .put("new_captcha", true)
                        lgeetestUtils.getGeetest()
                    } else {
                        ToastHelper.toaster.makeText(this@LoginByPasswordActivity, R.string.geetest_register_failed, Toast.LENGTH_LONG).show()
                        // Undoes the disabling done in onClick so the user can retry after
                        // registration fails.
                        loginText.isEnabled = true
                        clearAccountButton.visibility = View.VISIBLE
                        clearPwdButton.visibility = View.VISIBLE
                    }
                }, { throwable ->
                    Logger.error(tag, "[geetest failed]:${throwable.message}", throwable)
                    ToastHelper.toaster.makeText(this@LoginByPasswordActivity, throwable.message, Toast.LENGTH_LONG).show()
                    lgeetestUtils.showFailedDialog()
                    // Same UI restore as the failed-model branch, after a toast with the error
                    // message and the SDK failure dialog.
                    loginText.isEnabled = true
                    clearAccountButton.visibility = View.VISIBLE
                    clearPwdButton.visibility = View.VISIBLE
                })
        }

        override fun onSuccess(value: String) {
            Logger.debug(tag, "onSuccess-> msg=$value")
        }

        override fun onFailed(error: GT3ErrorBean?) {
            Logger.debug(tag, "onFailed-> err=${error?.toString()}")
        }
    }

    /**
     * Supplies every view id that initListener looks up.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }

    /**
     * Auto-login works because initListener checked the agreement box when autoLogin is true and
     * filled the password field. onClick re-reads both fields, so they must already hold the
     * intent values.
     */
    override fun initData() {
        //account与password都不空且autoLogin为true时模拟点击loginText的点击事件
        if (autoLogin && !(account.isNullOrBlank() || password.isNullOrBlank())) {
            loginText.performClick()
        }
    }

    override fun initView() {
        lgeetestUtils = GT3GeetestUtils(this)
        lgeetestConfig.apply {
            // Called on the activity itself, not on the config, even though it sits inside the
            // apply block.
            this@LoginByPasswordActivity.setFinishOnTouchOutside(false)
            isUnCanceledOnTouchKeyCodeBack = false
            //设置用户回调
            listener = lgeetestListener
        }
        // 初始化极验配置信息
        lgeetestUtils.init(lgeetestConfig)

        accountInfoRepository = (application as UlarmApplication).accountInfoRepository
        autoLogin = intent.getBooleanExtra("autoLogin", false)
        // A missing extra gives null, and account and password then fall back to "", which stops
        // initData from auto-clicking.
        accountInfo = intent.getSerializableExtra("accountInfo") as AccountInfo?
        //从accountInfo中获取账号与密码
        account = accountInfo?.account ?: ""
        password = accountInfo?.password ?: ""
    }

    /**
     * Requires initView to have run, since autoLogin, account and password are read here.
     */
    override fun initListener() {
        setStatusBarColor(R.color.colorPrimary)
        findViewById<TextView>(R.id.txt_title).setText(R.string.login)
        // 初始化totp验证相关view
        totpAuthViewHolder = TotpAuthViewHolder(this)

        moreLoginContainer = findViewById(R.id.container_more_login)
        clearAccountButton = findViewById<ImageButton>(R.id.btn_clear_account).also {
            it.setOnClickListener(this)
        }
        clearPwdButton = findViewById<ImageButton>(R.id.btn_clear_pwd).also {
            it.setOnClickListener(this)
        }
        agreementCheckBox = findViewById<MaterialCheckBox>(R.id.check_agreement).also {
            // Pre-checked only for auto-login, so the agreement check in onClick passes without
            // user input; otherwise the user must tick it.
            it.isChecked = autoLogin
        }

        // Makes links in the agreement text respond to taps.
        findViewById<TextView>(R.id.txt_agreement).movementMethod = LinkMovementMethod.getInstance()
        loginText = findViewById<TextView>(R.id.txt_login).also {
            it.setOnClickListener(this)
        }
        accountInput = findViewById<AppCompatEditText>(R.id.edit_account).also {
            it.addTextChangedListener(accountTextWatcher)
        }
        passwordInput = findViewById<AppCompatEditText>(R.id.edit_pwd).also {
            it.addTextChangedListener(passwordTextWatcher)
        }
        // Runs after both fields and all watched views are assigned, because setText fires
        // accountTextWatcher, which reads passwordInput, loginText and moreLoginContainer. This
        // way the prefilled text sets the button states.
        accountInput.setText(account)
        if (autoLogin) {
            passwordInput.setText(password)
        }
    }

    //触发EditText的Change事件后统一处理View相关的样式
    private val accountTextWatcher = object : TextWatcher {
        // 在输入框中设置变化后调用
        override fun afterTextChanged(s: Editable?) {
            // A null Editable makes s?.length null, which is not 0, so the clear button shows in
            // that case.
            clearAccountButton.visibility = if (s?.length == 0) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            // Enabled only when both fields are non-empty; for example, account "a" with an empty
            // password leaves login disabled.
            loginText.isEnabled = (s?.isNotEmpty() == true) && passwordInput.text?.isNotEmpty() == true

            // Any account edit drops the extra login views and falls back to the plain mode, so a
            // second-factor mode is never carried over to a different account. Password edits do
            // not reset it.
            moreLoginContainer.removeAllViews()
            // reset login mode
            loginMode = passwordMode
        }

        // 在输入框中设置内容将要变化前调用
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // 输入框中的内容发生变化时调用
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    private val passwordTextWatcher = object : TextWatcher {
        // 在输入框中设置变化后调用
        override fun afterTextChanged(s: Editable?) {
            // Mirrors the account watcher, without touching loginMode or the extra container.
            clearPwdButton.visibility = if (s?.length == 0) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            loginText.isEnabled = s?.isNotEmpty() == true && accountInput.text?.isNotEmpty() == true
        }

        // 在输入框中设置内容将要变化前调用
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // 输入框中的内容发生变化时调用
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    }

    /**
     * Double-press exit. A first press at 10000 ms stores the time and shows a toast, and a second
     * press at 11200 ms (1200 ≤ 1500) calls finishAffinity. A second press at 12000 ms only
     * restarts the window. super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        if (SystemClock.elapsedRealtime() - lastBackPressTime > 1500) {
            lastBackPressTime = SystemClock.elapsedRealtime()
            ToastHelper.toaster.makeText(this, R.string.click_again_to_quit, Toast.LENGTH_SHORT).show()
        } else {
            finishAffinity()
        }
    }

    ///触发各种View的点击事件，统一在onClick中进行处理request、UI更新等等
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_clear_account -> {
                // Clearing the text fires the field's watcher, which hides this button and
                // disables login.
                accountInput.text?.clear()
            }
            R.id.btn_clear_pwd -> {
                passwordInput.text?.clear()
            }
            R.id.txt_login -> {
                // The agreement check comes before any UI change, so returning here leaves the
                // buttons as they were.
                if (!agreementCheckBox.isChecked) {
                    ToastHelper.toaster.makeText(this, R.string.not_agree_tips, Toast.LENGTH_SHORT).show()
                    return
                }

                // Re-read so the request uses the current field text, including text placed there
                // by auto-login.
                account = accountInput.text.toString()
                password = passwordInput.text.toString()

                // Blocks repeat submissions while a request or captcha flow is pending; the
                // Geetest failure paths in lgeetestListener turn these back on.
                loginText.isEnabled = false
                clearAccountButton.visibility = View.INVISIBLE
                clearPwdButton.visibility = View.INVISIBLE
                when(loginMode) {
                    // default loginMode
                    passwordMode -> {
                        // 发送loginByPassword请求，账号密码登录时geetest数据可以为空
                        UlarmApi.loginByPassword(RequestLoginByPassword(account!!, password!!, null, null))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(PasswordLoginSuccessConsumer(this, account!!, password!!), PasswordLoginFailureConsumer(this))
                    }
                    // The SDK then drives lgeetestListener: onButtonClick registers the challenge
                    // and onDialogResult sends the login.
                    geetestMode -> {
                        //开始极验认证流程
                        lgeetestUtils.startCustomFlow()
                    }
                    totpMode -> {
                        // If the TOTP view was never inflated, totpCodeInput is null and inputCode
                        // is null, so the toast path below is taken, as it is for a blank code.
                        val inputCode = totpAuthViewHolder.totpCodeInput?.let { it.text?.trim().toString() }
                        if (inputCode.isNullOrBlank()) {
                            ToastHelper.toaster.makeText(this, R.string.input_google_auth_code, Toast.LENGTH_SHORT).show()
                            return
                        }

                        UlarmApi.loginByTotp(RequestLoginByTotp(account!!, password!!, inputCode))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(TotpLoginSuccessConsumer(this, account!!, password!!), TotpLoginFailureConsumer(this))
                    }
                }
            }
        }
    }

    /**
     * Inflates the TOTP code layout and keeps a handle to its code field, which the totpMode
     * branch of onClick reads.
     */
    private class TotpAuthViewHolder(val context: Context) {
        private val layoutInflater = LayoutInflater.from(context)
        var totpCodeInput: AppCompatEditText? = null

        /**
         * Passing root gives the view layout params, but attachToRoot is false, so the caller must
         * add the returned view itself.
         */
        fun inflate(root: ViewGroup?): View {
            val view = layoutInflater.inflate(R.layout.layout_login_totp, root, false)
            totpCodeInput = view.findViewById(R.id.edit_totp_code)
            return view
        }
    }

    /**
     * 执行登录的http请求，并做返回处理
     *
     * @param account
     * @param password
     * @param result
     * @see UlarmApi.loginByPassword
     * @see LoginSuccessConsumer
     * @see LoginFailureConsumer
     */
    private fun loginWithPassword(account: String, password: String, result: GeetestResult) {
        // Unlike the plain-mode request, this one carries the three captcha fields, and its
        // response goes to the generic login consumers.
        UlarmApi.loginByPassword(RequestLoginByPassword(account, password, result.challenge(), result.seccode(), result.validate()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginSuccessConsumer(this, account, password), LoginFailureConsumer(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Geetest helper created in initView.
        lgeetestUtils.destory()
    }
}
