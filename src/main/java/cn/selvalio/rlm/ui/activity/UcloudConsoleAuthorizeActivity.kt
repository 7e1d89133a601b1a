/*
 * Runs an OAuth-style authorization inside a WebView. bindLoadingViews creates a random state and
 * asks UlarmApi for an authorizor with that state and a localhost redirect address, then passes
 * the result to AuthUrlConsumer, which reaches the WebView through web_oauth. The WebViewClient
 * watches navigations, and when one targets the localhost redirect path it reads the code and
 * state parameters. If the state matches the stored one, it requests an access token, and the
 * response goes to AuthorizeResponseHandler. The WebView and title view are only assigned in
 * initData, so web_oauth and the title callback depend on initData having run first.
 */
package cn.selvalio.rlm.ui.activity

import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import app.ui.callbacks.AuthBackClickListener
import app.ui.callbacks.AuthUrlConsumer
import app.ui.callbacks.AuthorizeErrorHandler
import app.ui.callbacks.AuthorizeErrorLogger
import app.ui.callbacks.AuthorizeResponseHandler
import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetAccessToken
import cn.selvalio.rlm.api.request.RequestGetAuthorizor
import cn.selvalio.rlm.widget.JoshuaActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.UUID
import log.Logger

class UcloudConsoleAuthorizeActivity : JoshuaActivity() {
    companion object {
        const val REQUEST_CODE = 1001
    }

    private lateinit var webView: WebView
    private lateinit var txt_title: TextView
    lateinit var cookieManager: CookieManager
    /** The name AuthUrlConsumer uses for the WebView. */
    val web_oauth get() = webView

    override fun getLayoutId() = R.layout.activity_authorize_ucloud

    override fun initView() {
        // Cookie acceptance is only switched on later, in onPageFinished, once the login page has
        // finished loading.
        cookieManager = CookieManager.getInstance()
    }

    override fun initData() {
        setStatusBarColor(R.color.white)
        findViewById<ImageButton>(R.id.back).setOnClickListener(AuthBackClickListener(this))
        txt_title = findViewById<TextView>(R.id.title).apply { setText(R.string.ui_authorize_label) }
        webView = findViewById<WebView>(R.id.webView).apply {
            settings.setAllowContentAccess(true)
            settings.javaScriptEnabled = true
            settings.loadsImagesAutomatically = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.builtInZoomControls = false
            settings.useWideViewPort = true
            settings.domStorageEnabled = false
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // The qualified this is needed because inside apply a bare webViewClient would name
            // the WebView's own property, not the client declared below. That client already
            // exists here because property initializers run at construction.
            webViewClient = this@UcloudConsoleAuthorizeActivity.webViewClient
            webChromeClient = this@UcloudConsoleAuthorizeActivity.chromeClient
        }
    }

    /**
     * Holds the state of the latest authorization request; each call to bindLoadingViews replaces
     * it, so a redirect that carries an older state is ignored.
     */
    private var authState: String? = null

    override fun bindLoadingViews() {
        val state = UUID.randomUUID().toString()
        authState = state
        UlarmApi.getAuthorizor(RequestGetAuthorizor(state,
                "http://localhost/authorization"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AuthUrlConsumer(this),
                        AuthorizeErrorHandler(this))
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            // A null title returns early and leaves the previous title on screen.
            txt_title.text = title ?: return
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?)
                : Boolean {
            // Only method, host and path are logged, so the code and state in the query string
            // stay out of the log.
            Logger.debug(tag, "shouldOverrideUrlLoading-> ${request?.method} ${request?.url?.host} ${request?.url?.path}")
            // The OAuth redirect carries the authorization code as the "code" query parameter
            if (request?.url?.host == "localhost" && request?.url?.path == "/authorization") {
                val code = request.url?.getQueryParameter("code")
                Logger.debug(tag, "[授权码]: ***")
                val state = request.url?.getQueryParameter("state")
                // A redirect without a "code" parameter, such as when authorization is denied, or
                // whose "state" differs from the one sent, is consumed without requesting a token.
                if (code != null && authState != null && state == authState) requestAccessToken(code)
                // Returning true keeps the WebView from loading the redirect address, whether or
                // not a token is requested; returning false below lets it load every other URL
                // itself.
                return true
            }
            return false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            Logger.debug(tag, "onPageStarted->[url]:$url")
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            Logger.debug(tag, "onPageCommitVisible->[url]:$url")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            Logger.debug(tag, "onPageFinished->[url]:$url")
            if (url?.startsWith("https://passport.selvalio.cn/login") == true)
                cookieManager.setAcceptCookie(true)
        }
    }

    private fun requestAccessToken(code: String) {
        // Sends the same redirect address used in bindLoadingViews along with the code; failures
        // go to AuthorizeErrorLogger rather than AuthorizeErrorHandler.
        UlarmApi.getAccessToken(RequestGetAccessToken(code, "http://localhost/authorization"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AuthorizeResponseHandler(this),
                        AuthorizeErrorLogger(this))
    }
}
