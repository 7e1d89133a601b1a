/*
 * Drives app startup through a chain of steps: privacy agreement, battery-optimization exemption,
 * a popup-notification settings prompt, then a login check. The login check either refreshes the
 * saved token, opens OAuth login, or enters the main screen after a network check. The integer
 * state carries progress across the system battery-optimization screen: it is set to
 * STATE_PENDING_INIT before that request and promoted to STATE_RESUMED in onPause. The following
 * onResume then continues with showPopupNotificationDialog. A state of STATE_LOGIN_CHECK makes
 * onResume rerun checkLoginState instead. Several steps hand the activity to callback objects that
 * perform the next action.
 */
package cn.selvalio.rlm.ui.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit

import base.BaseDialog
import base.dismiss

import app.ui.callbacks.LauncherAgreementRunner
import app.ui.callbacks.LauncherDelayedConsumer
import app.ui.callbacks.LauncherExitClick
import app.ui.callbacks.LauncherNavigateMain
import app.ui.callbacks.LauncherPopupSettingClickListener
import app.ui.callbacks.LauncherRefreshTokenFailure
import app.ui.callbacks.LauncherRetryClick
import app.ui.callbacks.LauncherSettingsExitClickListener

import cn.selvalio.rlm.R
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestRefreshToken2
import cn.selvalio.rlm.widget.JoshuaActivity

import dialog.ConfirmDialog
import dialog.PrivacyPolicyDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import log.Logger

import app.model.TokenInfo

class LauncherActivity : JoshuaActivity(), PrivacyPolicyDialog.AgreementListener {
  
  companion object {
    const val STATE_PENDING_INIT = 1
    const val STATE_RESUMED = 2
    const val STATE_LOGIN_CHECK = 3
    const val REQUEST_CODE_STORAGE = 10000
    const val NO_DISPLAY_MODE = 0
  }
  
  /**
   * 0 matches none of the constants, so onResume does nothing until a step assigns a state.
   */
  var state: Int = 0
  var tokenInfo: TokenInfo? = null
  var permissionHelper: PrivacyPolicyDialog? = null
  // The names LauncherAgreementRunner uses for the privacy dialog and its fragment manager.
  val agreementDialog get() = permissionHelper!!
  val agreementInfo get() = supportFragmentManager
  
  override fun bindLoadingViews() {
    // Handle user agreements on initialization only.
    if (getSharedPrefs().getBoolean("24", false)) {
      initApplication()
    } else {
      // Otherwise LauncherAgreementRunner runs 300 ms later with this activity.
      handler.postDelayed(LauncherAgreementRunner(this), 300L)
    }
  }
  
  override fun getLayoutId(): Int {
    return R.layout.activity_launcher
  }
  
  override fun initView() {}
  
  override fun initData() {
    permissionHelper = PrivacyPolicyDialog(true, this)
    
    // Apply the saved display mode.
    when(getSharedPrefs().getInt("display_mode", NO_DISPLAY_MODE)) {
      AppCompatDelegate.MODE_NIGHT_NO -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
      AppCompatDelegate.MODE_NIGHT_YES -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
      else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
    setStatusBarColor(R.color.md_register_splash_title)
    
    // Initialize launch page and version number.
    val splash = findViewById<ImageView>(R.id.ivImageSplash)
    findViewById<TextView>(R.id.txtTitle).setText(getString(com.geetest.sdk.R.string.app_name) + "\n(" + getString(R.string.version_server_nonrelease) + ")")
    findViewById<TextView>(R.id.txtVersionName).setText(getString(R.string.text_version_name, "2.1.1"))
  }
  
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    // n advances once per permission, so grantResults[n] always refers to the same entry. Only
    // WRITE_EXTERNAL_STORAGE is acted on. With [CAMERA, WRITE_EXTERNAL_STORAGE] and results
    // [denied, granted], n is 1 at the match and startup continues.
    if (requestCode == REQUEST_CODE_STORAGE) {
      val iterator = permissions.iterator()
      var n = 0
      while (iterator.hasNext()) {
        val p = iterator.next()
        if (p == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
          // A grant follows the same branch as initApplication. A refusal closes every activity in
          // this task through finishAffinity.
          if (grantResults[n] == PERMISSION_GRANTED) {
            // Initializing while permissions have been confirmed.
            if (!(application as UlarmApplication).isBatteryOptimizationIgnored()) {
              state = STATE_PENDING_INIT
              (application as UlarmApplication).requestIgnoreBatteryOptimizations()
            } else {
              showPopupNotificationDialog()
            }
          } else {
            // Exit program due to permission refused!!
            finishAffinity()
          }
        }
        ++n
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }
  
  override fun onAgree(dialog: BaseDialog) {
    val preference = getSharedPrefs()
    // commit = true writes synchronously, so the choice is stored before initApplication
    // continues.
    preference.edit(commit = true) {
      putBoolean("24", true)
    }
    dialog.dismiss(false, false)
    initApplication()
  }
  
  override fun onDecline(dialog: BaseDialog) {
    val preference = getSharedPrefs()
    // Storing false on decline means the agreement step runs again on the next launch.
    preference.edit(commit = true) {
      putBoolean("24", false)
    }
    dialog.dismiss(false, false)
    finishAffinity()
  }
  
  override fun onPause() {
    super.onPause()
    // Only a pending-init state is promoted. The pause caused by the battery-optimization screen
    // therefore leads the next onResume into the notification prompt.
    if (state == STATE_PENDING_INIT) {
      state = STATE_RESUMED
    }
  }
  
  override fun onResume() {
    super.onResume()
    Logger.instance.debug(tag, "onResume")
    when (state) {
      STATE_RESUMED -> {
        showPopupNotificationDialog()
      }
      STATE_LOGIN_CHECK -> {
        checkLoginState()
      }
      else -> {
        // noop
      }
    }
  }
  
  fun initApplication() {
    // Ask to ignore battery optimizations before continuing.
    val icc = (application as UlarmApplication)
    // If the exemption is already granted, startup goes straight to the notification prompt
    // without any state change.
    if (icc.isBatteryOptimizationIgnored()) {
      showPopupNotificationDialog()
    } else {
      // Request battery optimization
      state = STATE_PENDING_INIT
      // State is set before the request so that the onPause/onResume pair around the system screen
      // resumes the chain.
      icc.requestIgnoreBatteryOptimizations()
    }
  }
  
  fun checkLoginState() {
    // Load the saved token and refresh it when present.
    val token = (application as UlarmApplication).onLoadToken()
    tokenInfo = token
    // A null token or blank access token counts as no session. A positive "dont_login_count"
    // enters main via the network check with an 800 ms delay and cancelable = true; otherwise the
    // OAuth login screen is started without finishing this activity.
    if (token == null || token.accessToken.isNullOrBlank()) {
      if (getSharedPrefs().getInt("dont_login_count", 0) > 0) {
        checkNetworkAndEnter(800L, true)
      } else {
        startActivity(LoginByOauthActivity.newIntent(this))
      }
    } else {
      // tokenInfo was just assigned token, so both values come from the same object, with nulls
      // sent as "". Success and failure go to consumer objects on the main thread.
      UlarmApi.refreshToken(RequestRefreshToken2(
        accessToken = token.accessToken ?: "",
        refreshToken = tokenInfo?.refreshToken ?: ""
      )).observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          LauncherDelayedConsumer(this),
          LauncherRefreshTokenFailure(this)
        )
    }
  }
  
  fun showPopupNotificationDialog() {
    // The prompt appears only while this flag is false; once it is true, startup skips directly to
    // the login check. Its two buttons are the only actions wired, and outside touches do not
    // cancel it.
    if (!getSharedPrefs().getBoolean("has_popup_notification_setting", false)) {
      val builder = ConfirmDialog.Builder(this).apply {
        setTitle(R.string.action_settings)
        setMessage(context.getString(R.string.message_popup_notification_setting))
        canceledOnTouchOutside = false
        setPositiveButton(R.string.label_dialog_ok, LauncherPopupSettingClickListener(this@LauncherActivity))
        setNegativeButton(R.string.action_confirm, LauncherRetryClick(this@LauncherActivity))
      }
      builder.create().apply {
        dismissible = false
        show(supportFragmentManager, null)
      }
    } else {
      checkLoginState()
    }
  }
  
  fun checkNetworkAndEnter(delay: Long, cancelable: Boolean) {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // The device counts as connected as soon as any network reports a cellular or Wi-Fi transport.
    // Networks whose capabilities come back null are skipped.
    val networks: Array<Network> = connectivityManager.allNetworks
    var hasInternet = false
    for (network in networks) {
      val networkCapabilities: NetworkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: continue
      if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        hasInternet = true
        break
      }
    }
    if (hasInternet) {
      // A positive delay posts LauncherNavigateMain, so checkLoginState's 800 ms takes this path.
      // Zero or a negative value starts MainActivity at once and finishes this activity.
      if (delay > 0) {
        handler.postDelayed(LauncherNavigateMain(this, cancelable), delay)
      } else {
        startActivity(MainActivity.createPublicIntent(this, cancelable))
        finish()
      }
    } else {
      // With no matching network, a tagged dialog offers a settings action and an exit action, and
      // outside touches do not cancel it.
      ConfirmDialog.Builder(this).apply {
        setTitle(R.string.label_dialog_remote_connection_setting_title)
        setMessage(context.getString(R.string.message_network_error))
        canceledOnTouchOutside = false
        setPositiveButton(R.string.label_dialog_ok, LauncherSettingsExitClickListener(this@LauncherActivity))
        setNegativeButton(R.string.label_dialog_exit, LauncherExitClick(this@LauncherActivity))
      }.create().show(supportFragmentManager, "NetworkExceptionDialog")
    }
  }
}
