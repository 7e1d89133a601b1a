/*
 * Startup screen that walks the user through a battery-optimization request and a
 * notification-settings prompt, then loads the last logged-in account and routes to login or the
 * main screen. The state field links these steps across lifecycle callbacks: initData may send the
 * user away, onPause marks that departure, and onResume continues from whichever step was reached.
 * Account loading is asynchronous. The repository calls back onLoadLastLoginAccount, which
 * refreshes the stored token before launchMainOrShowNetworkError checks connectivity and opens
 * MainActivity.
 */
package cn.selvalio.ularm.ui.activity

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView

import cn.selvalio.rlm.R
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.api.UlarmApi
import cn.selvalio.ularm.api.request.RequestRefreshToken
import cn.selvalio.ularm.database.account.AccountInfo
import cn.selvalio.ularm.database.account.AccountInfoRepository
import cn.selvalio.ularm.database.account.OnAccountTableListener
import cn.selvalio.ularm.widget.JoshuaActivity

import com.google.gson.Gson

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import p1.TokenBean

import w1.NetworkAlertDialog
import y1.Logger

class LauncherActivity : JoshuaActivity(), OnAccountTableListener {

    companion object {
        /**
         * No external screen is pending, so onResume takes no action in this state.
         */
        const val STATE_INIT = 0
        /**
         * Set just before leaving for the battery optimization request; onPause turns it into
         * STATE_READY.
         */
        const val STATE_WAITING_RESUME = 1
        /**
         * On resume in this state, the notification prompt is shown next.
         */
        const val STATE_READY = 2
        /**
         * Set when the user goes to app settings from the notification prompt, so that on return
         * onResume loads the account.
         */
        const val STATE_PERMISSION_GRANTED = 3
    }

    private var state: Int = STATE_INIT
    private lateinit var accountInfoRepository: AccountInfoRepository

    /**
     * Requires accountInfoRepository to be assigned already, since checkNotificationPermission can
     * reach loadLastLoginAccount straight away.
     */
    override fun initData() {
        val application = application as UlarmApplication
        if (!application.isIgnoringBatteryOptimizations()) {
            state = STATE_WAITING_RESUME
            application.requestIgnoreBatteryOptimizations()
        } else {
            checkNotificationPermission()
        }
    }

    override fun initView() {
        val application: Application = application
        accountInfoRepository = (application as UlarmApplication).accountInfoRepository
    }

    override fun getLayoutResId(): Int = R.layout.activity_launcher

    override fun initListener() {
        setStatusBarColor(R.color.white, true)
        val logo = findViewById<ImageView>(R.id.img_logo)
        val drawable = logo.drawable
        if (drawable is AnimatedVectorDrawable) {
            drawable.start()
        }
        findViewById<TextView>(R.id.txt_app_name).text =
            "${getString(R.string.app_name)}\n(${getString(R.string.app_name_launcher)})"
        findViewById<TextView>(R.id.txt_app_version).text =
            getString(R.string.app_version_value, "0.3.0")
    }

    /**
     * Called by the repository with the last login account or null. A null account, or a null or
     * blank token, leads to the OAuth login after one second. Otherwise the stored token is parsed
     * from JSON as a TokenBean and its access token is used for the refresh.
     */
    override fun onLoadLastLoginAccount(accountInfo: AccountInfo?) {
        val token = accountInfo?.token
        if (token == null || token.isBlank()) {
            handler.postDelayed({
                startActivity(LoginByOauthActivity.newIntent(this))
                finish()
            }, 1000)
        } else {
            accountInfo!!.apply {
                val tokenBean: TokenBean = Gson().fromJson(
                    this.token!!,
                    TokenBean::class.java
                )
                // A missing access token is sent as an empty string rather than skipping the
                // request.
                RequestRefreshToken(tokenBean.accessToken ?: "").let {
                    // Results are observed on the main thread because both branches go on to start
                    // activities or show a dialog.
                    UlarmApi.refreshAccessToken(it)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { tk ->
                                this.token = tk.toString()
                                // The refreshed token's string form replaces the old one, and the
                                // updated account is saved before navigating.
                                accountInfoRepository.insertAccount(this)
                                launchMainOrShowNetworkError(800, this)
                            },
                            { t ->
                                t.printStackTrace()
                                // A failed refresh still proceeds with the account holding its old
                                // token, leaving the network check to decide whether the user
                                // reaches MainActivity.
                                launchMainOrShowNetworkError(800, this)
                            }
                        )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.info(tag, "onResume")
        // Any other state, including STATE_WAITING_RESUME on the first resume, falls through with
        // no action.
        when (state) {
            STATE_READY -> {
                checkNotificationPermission()
            }
            STATE_PERMISSION_GRANTED -> {
                loadLastLoginAccount()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving for the battery optimization request
        if (state == STATE_WAITING_RESUME) {
            state = STATE_READY
        }
    }

    private fun loadLastLoginAccount() {
        accountInfoRepository.getLastLoginAccount(this@LauncherActivity)
    }

    /**
     * With a positive duration, MainActivity opens after that many milliseconds (800 from both
     * refresh outcomes); zero or a negative value opens it at once. Without a network, a
     * non-cancelable dialog offers wireless settings or quitting.
     */
    private fun launchMainOrShowNetworkError(duration: Long, accountInfo: AccountInfo) {
        if (isNetworkAvailable(this@LauncherActivity)) {
            if (duration > 0) {
                handler.postDelayed(
                    {
                        startActivity(MainActivity.newIntent(this@LauncherActivity, accountInfo))
                        finish()
                    },
                    duration
                )
            } else {
                startActivity(MainActivity.newIntent(this@LauncherActivity, accountInfo))
                finish()
            }

        } else {
            NetworkAlertDialog.Builder(this@LauncherActivity).apply {
                setTitle(R.string.exception)
                setMessage(getString(R.string.network_exception))
                isCancelableOnTouchOutside = false
                setPositiveButton(R.string.go_to_settings, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                    }
                })
                setNegativeButton(R.string.quit, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        finish()
                    }
                })
            }
                .build()
                .show(supportFragmentManager, "NetworkExceptionDialog")
        }
    }


    /**
     * Only the settings button records the has_popup_notification_setting flag. After Cancel, the
     * prompt appears again on a later launch; after the settings button, it is skipped and the
     * account loads directly.
     */
    private fun checkNotificationPermission() {
        if (!sharedPreferences2.getBoolean(
                "has_popup_notification_setting",
                false
            )
        ) {
            NetworkAlertDialog.Builder(this@LauncherActivity).apply {
                setTitle(R.string.notification_permission)
                setMessage(getString(R.string.notification_permission_content))
                isCancelableOnTouchOutside = false
                setPositiveButton(R.string.go_to_settings, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        sharedPreferences2.edit()
                            .putBoolean("has_popup_notification_setting", true).apply()
                        // Set before leaving so that onResume, on return, continues with
                        // loadLastLoginAccount.
                        state = STATE_PERMISSION_GRANTED
                        Intent("android.settings.APPLICATION_SETTINGS").apply {
                            // Opens the settings screen in its own task.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }.let {
                            startActivity(it)
                        }
                        dialog.dismiss()
                    }
                })
                setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        loadLastLoginAccount()
                    }
                })
            }
                .build().apply {
                    isCancelableOnTouchOutside = false
                }
                .show(supportFragmentManager, null)
        } else {
            loadLastLoginAccount()
        }
    }


    /**
     * Returns true as soon as any network reports cellular or Wi-Fi transport. An empty network
     * list gives false, and networks with only other transports, such as Ethernet, or with null
     * capabilities do not count.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val networks = connectivity.allNetworks
        var result = false
        if (networks.isNotEmpty()) {
            for (network in networks) {
                val nc = connectivity.getNetworkCapabilities(network)
                if (nc?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                    nc?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                ) {
                    result = true
                    break
                }
            }
        }
        return result
    }

}
