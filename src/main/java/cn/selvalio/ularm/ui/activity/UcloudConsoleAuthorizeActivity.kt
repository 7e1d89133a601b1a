package cn.selvalio.ularm.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.RequiresApi

import cn.selvalio.rlm.R
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.api.UlarmApi
import cn.selvalio.ularm.api.request.RequestGetAccessToken
import cn.selvalio.ularm.api.request.RequestGetAuthorizor
import cn.selvalio.ularm.api.request.RequestGetUserInfo
import cn.selvalio.ularm.database.account.AccountInfoRepository
import cn.selvalio.ularm.widget.JoshuaActivity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.util.UUID

import bean.TokenBean

import callback.AccessTokenConsumer
import callback.AccessTokenErrorConsumer
import callback.AuthorizorConsumer
import callback.AuthorizorErrorConsumer
import callback.UserInfoConsumer
import callback.UserInfoErrorConsumer

import util.Logger

class UcloudConsoleAuthorizeActivity : JoshuaActivity() {
    companion object {
        /**
         * Exchanges an authorization code for a token. It passes the same redirect address as
         * initData, and AccessTokenConsumer or AccessTokenErrorConsumer gets the result on the
         * main thread with this activity.
         */
        fun requestAccessToken(activity: UcloudConsoleAuthorizeActivity, code: String) {
            UlarmApi.getAccessToken(RequestGetAccessToken(code, "http://localhost/authorization"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AccessTokenConsumer(activity), AccessTokenErrorConsumer(activity))
        }

        /**
         * RequestGetUserInfo takes no arguments. The token goes only to UserInfoConsumer, together
         * with the activity, and both callbacks run on the main thread.
         */
        fun requestUserInfo(activity: UcloudConsoleAuthorizeActivity, token: TokenBean) {
            UlarmApi.getUserInfo(RequestGetUserInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserInfoConsumer(activity, token), UserInfoErrorConsumer(activity))
        }

        const val REQUEST_CODE_AUTHORIZE = 1001
    }

    lateinit var cookieManager: CookieManager
    lateinit var web_oauth: WebView
    lateinit var txt_title: TextView
    lateinit var accountInfoRepository: AccountInfoRepository
    /**
     * Null until initData runs. While it is null, the check in shouldOverrideUrlLoading drops
     * every redirect.
     */
    private var authState: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_oauth_authorize
    }

    override fun initData() {
        // A fresh UUID for each authorization attempt. It is stored before the request goes out,
        // so the redirect has a value to match against.
        val state = UUID.randomUUID().toString()
        authState = state
        UlarmApi.getAuthorizor(RequestGetAuthorizor(state, "http://localhost/authorization"))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AuthorizorConsumer(this), AuthorizorErrorConsumer(this))
    }

    override fun initView() {
        // Must be set before onPageFinished runs, or reading the lateinit property there throws.
        cookieManager = CookieManager.getInstance()
        accountInfoRepository = (application as UlarmApplication).accountInfoRepository
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initListener() {
        setStatusBarColor(R.color.colorPrimary)
        this.findViewById<ImageButton>(R.id.btn_back).setOnClickListener {
            this@UcloudConsoleAuthorizeActivity.onBackPressed()
        }
        this.txt_title = this.findViewById<TextView>(R.id.txt_title).apply { setText(R.string.oauth_ucloud_console) }
        // JavaScript is on, DOM storage is off and LOAD_NO_CACHE makes each page load skip the
        // cache.
        this.web_oauth = this.findViewById<WebView>(R.id.web_oauth).apply {
            with(this.settings) {
                this.allowContentAccess = true
                this.javaScriptEnabled = true
                //设置是否自动加载图片
                this.loadsImagesAutomatically = true

                //设置js是否能打开新窗口
                this.javaScriptCanOpenWindowsAutomatically = true

                //设置是否支持缩放
                this.builtInZoomControls = false

                //设置是否自适应屏幕
                this.useWideViewPort = true

                //设置是否支持文档存储 (H5 的新特性)
                this.domStorageEnabled = false

                //设置缓存模式
                this.cacheMode = WebSettings.LOAD_NO_CACHE
            }
            // The left side is the WebView's own property and the right side is the activity's
            // private object declared below. That object is created when the activity is
            // constructed, so it is already set here.
            this.webViewClient = this@UcloudConsoleAuthorizeActivity.webViewClient
            this.webChromeClient = this@UcloudConsoleAuthorizeActivity.webChromeClient
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            if (title != null) {
                // A page title replaces the fixed title set in initListener; a null title keeps
                // the current text.
                this@UcloudConsoleAuthorizeActivity.txt_title.setText(title)
            }
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            Logger.log(TAG, "onPageStarted->[url]:$url")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            Logger.log(TAG, "onPageFinished->[url]:$url")
            // Cookies are switched on only after a page under the passport login address finishes
            // loading.
            if (url != null && url.startsWith("https://passport.cloudhost.example/login")) {
                cookieManager.setAcceptCookie(true)
            }
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            Logger.log(TAG, "onPageCommitVisible->[url]:$url")
        }

        //拦截授权回调地址, 取出授权码换取 access token
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Logger.log(
                TAG,
                "shouldOverrideUrlLoading-> ${request?.method} ${request?.url?.host} ${request?.url?.path}"
            )
            val host = request?.url?.host
            val path = request?.url?.path
            if (host == "localhost" && path == "/authorization") {
                val code: String? = request?.url?.getQueryParameter("code")
                Logger.log(TAG, "[授权码]: $code")
                val state: String? = request?.url?.getQueryParameter("state")
                // A redirect without a code parameter, or whose state differs from the one sent in
                // initData, is dropped without a token exchange.
                if (code != null && authState != null && state == authState) {
                    requestAccessToken(this@UcloudConsoleAuthorizeActivity, code)
                }
                // Returns true even when the code or state check failed, so the WebView never
                // loads the localhost address.
                return true
            }
            return false
        }
    }
}
