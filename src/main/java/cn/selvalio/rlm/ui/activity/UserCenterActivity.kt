/*
 * Shows the signed-in account and acts as a login or logout switch driven by the userInfoLiveData
 * of UserInfoViewModel. initView seeds the LiveData from the "account" intent extra, and initData
 * attaches UserAccountConsumer as its observer, so every later change reaches the views through
 * that consumer. When no session is held, the logout view starts LoginByOauthActivity through the
 * result launcher; otherwise it tears the session down and sets the value to null.
 */
package cn.selvalio.rlm.ui.activity

import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.UserAccountConsumer
import app.ui.callbacks.UserCenterBackClickListener
import app.ui.callbacks.UserInfoViewModel
import cn.selvalio.rlm.R
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.services.AlarmPushReceiveService
import cn.selvalio.rlm.widget.JoshuaActivity
import event.LogoutEvent
import java.io.Serializable
import log.Logger
import app.model.UserSession
import org.greenrobot.eventbus.EventBus

class UserCenterActivity : JoshuaActivity(), View.OnClickListener, ActivityResultCallback<ActivityResult> {
    companion object {
        const val REQUEST_CODE_LOGIN = 100
        const val LOGOUT_DELAY_MS = 3000
    }

    private lateinit var nameView: TextView
    private lateinit var logoutView: TextView
    /**
     * Registered as a property initializer so it happens at construction, before the activity is
     * started, as the activity result API requires; results come back to onActivityResult.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)
    private lateinit var viewModel: UserInfoViewModel
    // The names UserAccountConsumer uses for the account name and the login/logout button.
    val txt_user_account get() = nameView
    val txt_logout get() = logoutView

    override fun bindLoadingViews() {
    }

    override fun getLayoutId() = R.layout.activity_user_center

    override fun initView() {
        viewModel =
                ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(this.application))[UserInfoViewModel::class.java]
        // A missing extra yields null, so the screen starts logged out; a non-null extra of
        // another type throws ClassCastException.
        viewModel.userInfoLiveData.value = intent.getSerializableExtra("account") as
                UserSession?
    }

    override fun initData() {
        setStatusBarColor(R.color.white)
        findViewById<TextView>(R.id.title).setText(R.string.ui_user_center_title)
        findViewById<ImageButton>(R.id.back).setOnClickListener(UserCenterBackClickListener(this))
        nameView = findViewById<TextView>(R.id.username).apply {
            // Placeholder text shown until the observer attached below delivers the session.
            text = this@UserCenterActivity.getString(R.string.not_login)
        }
        findViewById<TextView>(R.id.version).text = this.getString(R.string.ui_version_info,
                "2.1.1")
        findViewById<TextView>(R.id.contact).setOnClickListener(this)
        findViewById<TextView>(R.id.theme).setOnClickListener(this)
        logoutView = findViewById<TextView>(R.id.logout).apply { setOnClickListener(this@UserCenterActivity) }
        findViewById<TextView>(R.id.privacy).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.agreement).movementMethod = LinkMovementMethod.getInstance()

        // Needs viewModel already set in initView; LiveData delivers the value seeded there once
        // this lifecycle is started.
        viewModel.userInfoLiveData.observe(this, UserAccountConsumer(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.logout -> {
                // A null value means no session, so the same view works as the login button.
                if (viewModel.userInfoLiveData.value == null) {
                    val intent = Intent(this, LoginByOauthActivity::class.java).apply {
                        putExtra("fromUserCenter", true)
                    }
                    loginLauncher.launch(intent)
                } else {
                    UlarmApi.refreshToken(null)
                    // Posted sticky so that subscribers registering after this point still receive
                    // the event.
                    EventBus.getDefault().postSticky(LogoutEvent())
                    if ((application as UlarmApplication).isServiceRunning(AlarmPushReceiveService::class.java.name)) {
                        stopService(Intent(this, AlarmPushReceiveService::class.java))
                    }
                    // Clearing the value updates the views through the observer and turns the next
                    // click into a login.
                    viewModel.userInfoLiveData.value = null
                }
            }
            R.id.contact -> {
                startActivity(Intent(this, FeedbackActivity::class.java).apply {
                    // The cast selects the Serializable overload of putExtra, which a bare null
                    // could not resolve.
                    putExtra("account", null as Serializable?)
                })
            }
            R.id.theme -> {
                startActivity(Intent(this, DisplayModeActivity::class.java))
            }
        }
    }

    override fun onActivityResult(result: ActivityResult?) {
        Logger.error(tag, "[requestCode]:$result")
        // Only result code 1 closes this screen; for example, RESULT_OK (-1) or RESULT_CANCELED
        // (0) leaves it open.
        if (result?.resultCode == 1)
            finish()
    }
}
