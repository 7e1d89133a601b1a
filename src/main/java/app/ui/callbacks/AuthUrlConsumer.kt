/*
 * Takes the OAuth result for UcloudConsoleAuthorizeActivity. When it carries a non-blank URL, the
 * consumer turns off cookie acceptance and loads that URL into the activity's web view.
 */
package app.ui.callbacks

import app.model.OAuthResult
import cn.selvalio.rlm.ui.activity.UcloudConsoleAuthorizeActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger
import org.jetbrains.annotations.NotNull

class AuthUrlConsumer(@NotNull val activity: UcloudConsoleAuthorizeActivity) : Consumer<Any> {

    override fun accept(o: Any) {
        val response = o as OAuthResult
        Logger.info(activity.tag, "[response]:${response.oAuthUrl}")
        val url = response.oAuthUrl
        // A null or blank URL leaves the web view untouched and shows the user nothing.
        if (!url.isNullOrBlank()) {
            val manager = activity.cookieManager
            // Cookies are refused before the page is loaded.
            manager.setAcceptCookie(false)
            val webView = activity.web_oauth
            webView.loadUrl(url)
        }
    }
}
