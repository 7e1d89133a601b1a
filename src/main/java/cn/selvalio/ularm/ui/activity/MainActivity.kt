package cn.selvalio.ularm.ui.activity

import adapter.AppPagerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import cn.selvalio.rlm.R
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.api.UlarmApi
import cn.selvalio.ularm.database.account.AccountInfo
import cn.selvalio.ularm.database.account.AccountInfoRepository
import cn.selvalio.ularm.database.account.OnAccountTableListener
import cn.selvalio.ularm.database.alarm.AlarmInfo
import cn.selvalio.ularm.database.alarm.AlarmInfoRepository
import cn.selvalio.ularm.database.alarm.OnAlarmTableListener
import cn.selvalio.ularm.services.AlarmPushReceiveService
import cn.selvalio.ularm.widget.JoshuaActivity
import cn.selvalio.ularm.widget.view.CornerMarkLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dialogs.NetworkAlertDialog
import events.ToastEvent
import events.ViewEvent
import events.ViewEventType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import log.Logger
import p4.c
import util.ToastHelper
import viewmodel.MainViewModel

class MainActivity : JoshuaActivity(),
    View.OnClickListener,
    OnAlarmTableListener,
    TabLayoutMediator.TabConfigurationStrategy,
    OnAccountTableListener {
    companion object {
        val LAUNCHER = Launcher()
        const val MAIN_FLAG = 8192
        const val ACTION_ALARM_NOTIFICATION = "ularm.intent.action.MainActivity.onClickAlarmNotification"
    }

    class Launcher {
        fun createIntent(context: Context, account: AccountInfo): Intent {
            return Intent(context, MainActivity::class.java).apply {
                putExtra("accountInfo", account)
            }
        }
    }

    private lateinit var alarmBoxLayout: CornerMarkLayout
    private lateinit var pagerAdapter: AppPagerAdapter
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var alarmInfoRepository: AlarmInfoRepository
    private lateinit var accountInfoRepository: AccountInfoRepository
    private lateinit var viewModel: MainViewModel

    private var pendingAlarm: AlarmInfo? = null
    private var accountInfo: AccountInfo? = null
    private var networkAlertDialog: NetworkAlertDialog? = null
    private var lastBackPressTime: Long = 0

    override fun initData() {
        UlarmApi.describeApps().observeOn(AndroidSchedulers.mainThread()).subscribe({
            Logger.appLogger.info(tag, "[Apps]: $it")
            pagerAdapter.apps = it.apps ?: listOf()
            pagerAdapter.notifyDataSetChanged()
        }, {
            Logger.appLogger.error(tag, "Apps Error", it)
            ToastHelper.toaster.makeText(this@MainActivity, it.message, Toast.LENGTH_LONG).show()
        })
    }

    override fun initView() {
        when (intent?.action) {
            ACTION_ALARM_NOTIFICATION -> {
                pendingAlarm = intent?.getSerializableExtra("alarm") as AlarmInfo?
            }
        }
        accountInfo = intent.getSerializableExtra("accountInfo") as AccountInfo?

        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[MainViewModel::class.java]
        alarmInfoRepository = (application as UlarmApplication).alarmInfoRepository
        accountInfoRepository = (application as UlarmApplication).accountInfoRepository
        if (accountInfo != null) {
            startPushService()
        } else {
            accountInfoRepository.getLastLoginAccount(this)
        }
        pagerAdapter = AppPagerAdapter(this)
    }

    override fun initListener() {
        setStatusBarColor(R.color.colorPrimary, false)

        findViewById<TextView>(R.id.txt_title).apply {
            setText(R.string.app_name)
        }

        alarmBoxLayout = findViewById<CornerMarkLayout>(R.id.btn_alarm_box).apply {
            addCornerView()
            setOnClickListener(this@MainActivity)
        }
        viewModel.unreadCount.observe(this@MainActivity) {
            alarmBoxLayout.showNumber(it.toInt())
        }

        findViewById<ImageButton>(R.id.btn_user).setOnClickListener(this)

        tabLayout = findViewById(R.id.tab_apps)

        viewPager = findViewById<ViewPager2>(R.id.pager_app_resources).apply {
            adapter = pagerAdapter
        }

        TabLayoutMediator(tabLayout, viewPager, this).attach()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = pagerAdapter.apps[position].name
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            3000 -> {
                when (resultCode) {
                    100 -> {
                        finish()
                        startActivity(LoginByOauthActivity.LAUNCHER.createIntent(this))
                    }
                    else -> return
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        if (SystemClock.elapsedRealtime() - lastBackPressTime > 1500) {
            lastBackPressTime = SystemClock.elapsedRealtime()
            ToastHelper.toaster.makeText(this, R.string.click_again_to_quit, Toast.LENGTH_SHORT).show()
        } else {
            finishAffinity()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_user -> {
                UserCenterActivity.LAUNCHER.startActivityForResult(this, accountInfo!!, 3000)
            }
            R.id.btn_alarm_box -> {
                startActivity(Intent(this, AlarmListActivity::class.java))
            }
            else -> {
                return
            }
        }
    }

    override fun onLoadLastLoginAccount(account: AccountInfo?) {
        accountInfo = account
        startPushService()
    }

    override fun onLoadMetricNameGroup(metricNames: List<String>) {
        Logger.appLogger.debug(tag, "onLoadMetricNameGroup->$metricNames")
    }

    override fun onLoadUnreadCount(count: Long) {
        viewModel.unreadCount.value = count
    }

    override fun onNewIntent(intent: Intent?) {
        Logger.appLogger.info(tag, "onNewIntent->")
        super.onNewIntent(intent)
        when (intent?.action) {
            ACTION_ALARM_NOTIFICATION -> {
                pendingAlarm = intent?.getSerializableExtra("alarm") as AlarmInfo?
                Logger.appLogger.info(tag, "onNewIntent-> [alarm]:$pendingAlarm")
                pendingAlarm?.also {
                    startActivityForResult(AlarmDetailActivity.LAUNCHER.createIntent(this, it), 1000)
                    pendingAlarm = null
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pendingAlarm?.also {
            startActivityForResult(AlarmDetailActivity.LAUNCHER.createIntent(this, it), 1000)
            pendingAlarm = null
            return
        }
        alarmInfoRepository.countUnread(this)
    }

    override fun onViewEvent(event: ViewEvent) {
        Logger.appLogger.info(tag, "[event]:$event")
        when (event.type) {
            ViewEventType.TOAST -> {
                networkAlertDialog?.apply {
                    setMessage((event as ToastEvent).message)
                    if (dialog?.isShowing != true) {
                        show(supportFragmentManager, "NetworkAlertDialog")
                    }
                } ?: run {
                    networkAlertDialog = NetworkAlertDialog.Builder(this).apply {
                        setTitle(R.string.network_exception)
                        setMessage((event as ToastEvent).message)
                        cancelable = true
                        setPositiveButton(R.string.go_to_settings, { di, _ ->
                            startActivity(Intent(Settings.ACTION_SETTINGS))
                            di.dismiss()
                        })
                        setNegativeButton(R.string.cancel, DismissListener.DISMISS_LISTENER)
                    }.build()
                    networkAlertDialog!!.show(supportFragmentManager, "NetworkAlertDialog")
                }
            }
            ViewEventType.REFRESH_UNREAD -> {
                alarmInfoRepository.countUnread(this)
            }
            ViewEventType.REFRESH_ALARM -> {
                c.b().k(event)
            }
            ViewEventType.OPEN_LOGIN -> {
                startActivity(LoginByOauthActivity.LAUNCHER.createIntent(this))
                finish()
            }
        }
    }

    fun logout() {
        UlarmApi.refreshToken(null)
        accountInfo?.also {
            accountInfoRepository.logoutAccount(it)
        }
        startActivity(LoginByOauthActivity.LAUNCHER.createIntent(this))
        finish()
    }

    fun startPushService() {
        if (accountInfo == null) return
        val sn = sharedPreferences2.getString("SN", "")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(this, AlarmPushReceiveService::class.java).apply {
                putExtra("SN", sn)
                putExtra("user_id", accountInfo!!.userId)
            }
            startForegroundService(intent);
        } else {
            startService(Intent(this, AlarmPushReceiveService::class.java).apply {
                putExtra("SN", sn)
                putExtra("user_id", accountInfo!!.userId)
            })
        }
    }

    private class DismissListener : DialogInterface.OnClickListener {
        companion object {
            val DISMISS_LISTENER = DismissListener()
        }

        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
}
