/*
 * After a token is obtained, stores the entered account under the Account key in the activity's
 * shared preferences, then starts the main screen.
 */
package app.ui.callbacks

import app.model.TokenResult
import cn.selvalio.rlm.ui.activity.LoginByOauthActivity
import cn.selvalio.rlm.ui.activity.MainActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Saves the account and opens the main screen.
 */
class LoginAccountSaveConsumer(
        private val activity: LoginByOauthActivity,
        private val account: String
) : Consumer<TokenResult> {
    override fun accept(t: TokenResult) {
        with(activity) {
            // apply writes asynchronously, so the start below does not wait for the disk write.
            with(sharedPrefs.edit()) {
                putString("Account", account)
                apply()
            }

            activity.startActivity(MainActivity.createPublicIntent(activity, false))
        }
    }
}
