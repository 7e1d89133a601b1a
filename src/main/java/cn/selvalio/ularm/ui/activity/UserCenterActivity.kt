/*
 * Shows the account passed in the "account" intent extra, the app version and the policy links.
 * Tapping feedback opens FeedbackActivity for that account. Logout clears the API token, logs the
 * account out through the repository, returns RESULT_LOGOUT to the caller and closes the screen.
 */
package cn.selvalio.ularm.ui.activity

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import cn.selvalio.rlm.R
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.api.UlarmApi
import cn.selvalio.ularm.database.account.AccountInfo
import cn.selvalio.ularm.database.account.AccountInfoRepository
import cn.selvalio.ularm.widget.JoshuaActivity

class UserCenterActivity : JoshuaActivity(), View.OnClickListener {
    lateinit var accountInfo: AccountInfo
    lateinit var accountInfoRepository: AccountInfoRepository

    override fun getLayoutResId(): Int {
        return R.layout.activity_user_center
    }

    override fun initData() {

    }

    override fun initView() {
        accountInfoRepository = (application as UlarmApplication).accountInfoRepository
        // If the "account" extra is missing, the cast of null to a non-null AccountInfo throws and
        // the screen fails to start.
        accountInfo = intent.getSerializableExtra("account") as AccountInfo
    }

    override fun initListener() {
        setStatusBarColor(R.color.colorPrimary)
        findViewById<TextView>(R.id.txt_title).setText(R.string.user_center)
        findViewById<ImageButton>(R.id.btn_back).setOnClickListener {
            this@UserCenterActivity.onBackPressed()
        }
        findViewById<TextView>(R.id.txt_user_account).setText(accountInfo.account)
        findViewById<TextView>(R.id.txt_app_version).setText(getString(R.string.app_version_value, "0.3.0"))
        findViewById<TextView>(R.id.txt_feedback).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_logout).setOnClickListener(this)
        // LinkMovementMethod lets links inside the policy texts respond to taps.
        findViewById<TextView>(R.id.txt_privacy_policy).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.txt_user_policy).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_logout -> {
                // The token is cleared first, then the stored account is logged out. The result is
                // set before finish so the caller receives RESULT_LOGOUT.
                UlarmApi.refreshToken(null)
                accountInfoRepository.logoutAccount(this@UserCenterActivity.accountInfo)
                this@UserCenterActivity.setResult(RESULT_LOGOUT)
                this@UserCenterActivity.finish()
            }
            R.id.txt_feedback -> {
                FeedbackActivity.start(this@UserCenterActivity, accountInfo)
            }
        }
    }

    companion object {
        const val REQUEST_CODE_FEEDBACK = 3000
        const val RESULT_LOGOUT = 100
    }
}
