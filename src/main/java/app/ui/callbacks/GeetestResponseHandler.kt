/*
 * Reads the server's precheck response to decide whether a Geetest captcha is needed. It either
 * starts the captcha with the returned parameters or calls startReduce on the login loading view.
 */
package app.ui.callbacks

import cn.selvalio.rlm.api.response.UcloudGeeTestResponse
import cn.selvalio.rlm.ui.activity.LoginByOauthActivity
import io.reactivex.rxjava3.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

class GeetestResponseHandler(private val activity: LoginByOauthActivity) : Consumer<UcloudGeeTestResponse> {
    @Throws(JSONException::class)
    override fun accept(response: UcloudGeeTestResponse) {
        // 需要 geetest
        val need2Geetest = response.model == "geektest"
        if (need2Geetest) {
            // Builds the first-step JSON from the response fields, with status true becoming 1 and
            // false becoming 0.
            activity.geeTestConfig.setApi1Json(JSONObject()
                    .put("success", if (response.status) 1 else 0)
                    .put("challenge", response.challenge)
                    .put("gt", response.geetestId)
                    .put("new_captcha", true))
            // Called only after the config above is filled in.
            activity.gt3GeetestUtils.getGeetest()
        } else {
            // 不需要geetest原先的认证
            activity.loading_login.startReduce(activity)
        }
    }
}
