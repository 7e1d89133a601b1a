/*
 * Login screen that requires the agreement checkbox to be ticked before opening
 * UcloudConsoleAuthorizeActivity for a result, and closes itself when that activity reports
 * success. It also reads an autoLogin flag and an optional account from the intent; the flag
 * pre-checks the agreement box. Back is turned into a double-press exit.
 */
package cn.selvalio.ularm.ui.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.selvalio.rlm.R
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.database.account.AccountInfo
import cn.selvalio.ularm.widget.JoshuaActivity
import z1.ToastHelper
import y1.Logger

import com.google.android.material.checkbox.MaterialCheckBox

class LoginByOauthActivity : JoshuaActivity(), View.OnClickListener {

    companion object {
        /**
         * Builds an intent with no extras, so autoLogin reads as false and the agreement starts
         * unchecked.
         */
        fun newIntent(context: Context) = Intent(context, LoginByOauthActivity::class.java)
    }

    /**
     * Time of the last Back press in elapsedRealtime milliseconds; 0 until the first press.
     */
    private var lastBackPressTime: Long = 0L
    private lateinit var check_agreement: MaterialCheckBox
    private var autoLogin: Boolean = false
    private var accountInfo: AccountInfo? = null

    override fun initView() {
        val application: Application = application
        val accountInfoRepository = (application as UlarmApplication).accountInfoRepository
        autoLogin = intent.getBooleanExtra("autoLogin", false)
        accountInfo = intent.getSerializableExtra("accountInfo") as AccountInfo?
        accountInfo?.account
        accountInfo?.password
    }

    override fun initData() {

    }

    override fun getLayoutResId(): Int = R.layout.activity_login_oauth

    override fun initListener() {
        setStatusBarColor(R.color.colorPrimary)
        findViewById<TextView>(R.id.txt_title).setText(R.string.login)
        findViewById<TextView>(R.id.txt_login_with_ucloud_console).setOnClickListener(this)
        check_agreement = findViewById<MaterialCheckBox>(R.id.check_agreement).apply {
            isChecked = autoLogin
        }
        findViewById<TextView>(R.id.txt_agreement).apply {
            // Lets links inside the agreement text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.debug(tag, "[requestCode]:$requestCode")
        when (requestCode) {
            // 1001 is the request code used in onClick; only resultCode 1 closes this screen, and
            // any other result leaves the user here.
            1001 -> {
                Logger.debug(tag, "[resultCode]:$resultCode")
                if (resultCode == 1) {
                    finishActivity(1001)
                    finish()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // Two presses within 1500 ms close this activity and those below it with the same
        // affinity. For example, a press at 10000 is stored and shows the toast; a press at 11200
        // differs by 1200 and exits, while one at 11600 differs by 1600, toasts again and restarts
        // the window.
        if ((SystemClock.elapsedRealtime() - lastBackPressTime) <= 1500) {
            finishAffinity()
        } else {
            lastBackPressTime = SystemClock.elapsedRealtime()
            ToastHelper.Toaster.fromResource(this@LoginByOauthActivity, R.string.click_again_to_quit, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_login_with_ucloud_console -> {
                // Returning early keeps the authorize screen closed until the box is ticked.
                if (!check_agreement.isChecked) {
                    ToastHelper.Toaster.fromResource(this@LoginByOauthActivity, R.string.not_agree_tips, Toast.LENGTH_SHORT).show()
                    return
                }
                startActivityForResult(
                    Intent(this, UcloudConsoleAuthorizeActivity::class.java),
                    1001
                )
            }
        }
    }

}
