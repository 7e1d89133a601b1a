package cn.selvalio.rlm.ui.activity

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import cn.selvalio.rlm.R
import cn.selvalio.rlm.StandIns
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class UcloudConsoleAuthorizeActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIns.start()
        @AfterClass @JvmStatic fun stop() = StandIns.stop()
    }

    @After
    fun settle() = StandIns.settle()

    @Test
    fun consoleSignInExchangesTheCodeForAToken() {
        val activity = Robolectric.buildActivity(UcloudConsoleAuthorizeActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        // runUntil reports whether the condition came true, and the test asserts it; here it waits
        // until the WebView has loaded some URL.
        assertTrue(StandIns.runUntil { shadowOf(webView).lastLoadedUrl != null })

        // the console page: sign in there; it redirects to http://localhost/authorization?code=...
        val page = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 and its Location header, which holds the code,
        // can be read.
        page.instanceFollowRedirects = false
        page.requestMethod = "POST"
        page.doOutput = true
        // A form-encoded body, in which %40 encodes the @ of the email.
        page.outputStream.use { it.write("email=demo%40example.com&password=demo1234".toByteArray()) }
        assertEquals(302, page.responseCode)
        val redirect = Uri.parse(page.getHeaderField("Location"))

        // The redirect is never loaded by the WebView here, so it is wrapped as a main-frame GET
        // request and given to the client by hand.
        val request = object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // True means the client takes the URL over instead of letting the WebView load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        // with the token the code was exchanged for, the screen asks for the user's info
        assertTrue(StandIns.runUntil {
            StandIns.api.requests().map { it.get("Action").asString }.containsAll(listOf("GetOAuthAccessToken", "GetUserInfo"))
        })
        val exchange = StandIns.api.requests().first { it.get("Action").asString == "GetOAuthAccessToken" }
        // The code sent in the exchange must be the one from the redirect's query.
        assertEquals(redirect.getQueryParameter("code"), exchange.get("Code").asString)
        // the user's info comes back with the token, and the main screen opens signed in
        var next: Intent? = null
        // next is assigned inside the lambda so the started intent outlives the polling.
        assertTrue(StandIns.runUntil { next = shadowOf(activity).nextStartedActivity; next != null })
        assertEquals(MainActivity.ACTION_ENTER_WITH_ACCOUNT, next!!.action)
    }
}
