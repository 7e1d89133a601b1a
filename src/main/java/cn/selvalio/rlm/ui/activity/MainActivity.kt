/*
 * Runs the main screen, which shows the products of an account or of public access as tabs, with
 * one resource list per product. initView creates the view model, stores isPublic and sets
 * countData from the intent action. That status then decides whether products are loaded
 * anonymously by SN or for the account. initData reads viewModel, so it needs initView to have run
 * first. loadData rebuilds the tab pager from products, and ProductsTabHolder keeps the tabs and
 * the product popup on the same selection. A notification alarm is held in pendingAlarm until
 * onResume or onNewIntent opens its detail screen and clears it.
 */
package cn.selvalio.rlm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.common.ToastUtils
import app.model.Product
import app.model.UserSession
import app.ui.callbacks.AlarmViewModel
import app.ui.callbacks.MainAlarmBoxCountConsumer
import app.ui.callbacks.MainAlarmCountConsumer
import app.ui.callbacks.MainAuthTypeListener
import app.ui.callbacks.MainPopupDismissListener
import app.ui.callbacks.MainProductsErrorConsumer
import app.ui.callbacks.MainProductsLoadError
import app.ui.callbacks.MainUserInfoErrorHandler
import app.ui.callbacks.CancelClickListener
import app.ui.callbacks.MainSettingsClick as PositiveNetworkListener
import app.ui.callbacks.ProductsResponseHandler
import app.ui.callbacks.PublicProductsHandler
import app.ui.callbacks.PushServiceStarter
import app.ui.callbacks.UnreadAlarmsErrorHandler
import adapter.FragmentTabAdapter
import cn.selvalio.rlm.R
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetResourceByProductId
import cn.selvalio.rlm.api.request.RequestGetUserInfo
import cn.selvalio.rlm.data.bean.AlarmMessageBean
import cn.selvalio.rlm.services.AlarmPushReceiveService
import cn.selvalio.rlm.ui.view.ProductsPopup
import cn.selvalio.rlm.widget.LoadingActivity
import cn.selvalio.rlm.widget.view.CornerMarkLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dialog.ConfirmDialog
import events.AlarmMessageEvent
import events.ViewEvent.Type as EventType
import events.ViewEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import log.Logger
import app.ui.callbacks.makeText
import org.greenrobot.eventbus.EventBus
import resources.ResourceListFragment

/**
 * 主Activity
 * 展示账号中产品
 */
class MainActivity: LoadingActivity(), View.OnClickListener {

    /**
     * Cleared when entering without an account or on a LoginWithAccount event, and passed as the
     * "account" extra to UserCenterActivity.
     */
    var account: UserSession? = null //用户信息
    /**
     * Defaults to true when the extra or the intent is missing. In the RUNNING state onRetry loads
     * public products only when this is true, and SearchActivity receives it as an extra.
     */
    private var isPublic = false //是否为公共主机访问

    /**
     * Alarm from a notification intent, opened once and then reset to null so it is not shown
     * again.
     */
    private var pendingAlarm: AlarmMessageBean? = null
    lateinit var viewModel: AlarmViewModel
    private lateinit var holderSuccess: ProductsTabHolder
    private var emptyStateHolder: EmptyStateHolder? = null
    private var secondaryEmptyHolder: EmptyStateHolder? = null //无服务状态
    var products: List<Product>? = null
    var startMode: Int = AlarmViewModel.STATUS_IDLE
    private var alarmCenterLayout: CornerMarkLayout? = null
    /**
     * Built on the first network problem event and reused for later ones.
     */
    private var networkAlertDialog: ConfirmDialog? = null

    /**
     * Elapsed-realtime of the last back press that showed the exit hint; 0 before any press.
     */
    private var lastBackPressTime = 0L

    // The names the callbacks use for the badge layout and the empty/error message holder.
    val btn_alarm_box get() = alarmCenterLayout!!
    /**
     * All three getters return the same error-view holder, never secondaryEmptyHolder. Each throws
     * a NullPointerException if read before createErrorView has run.
     */
    val holderError get() = emptyStateHolder!!
    val emptyHolder get() = emptyStateHolder!!
    val holderFailed get() = emptyStateHolder!!


    /**
     * Registers the activity as the click listener for search, the alarm center and the user
     * center; onClick dispatches by view id. The LiveData observers are tied to this activity's
     * lifecycle.
     */
    override fun initData() {
        setStatusBarColor(R.color.main_status_bar)
        findViewById<ViewGroup>(R.id.activity_function_search).setOnClickListener(this)
        with(findViewById<CornerMarkLayout>(R.id.activity_alarm_center)) {
            attachMark()
            setOnClickListener(this@MainActivity)
            alarmCenterLayout = this
        }
        // timeData is raised by one in onViewEvent for each received alarm, and this observer gets
        // every new value.
        viewModel.timeData.observe(this, MainAlarmBoxCountConsumer(this))

        findViewById<ImageButton>(R.id.activity_user_center).setOnClickListener(this)
        viewModel.countData.observe(this, MainAuthTypeListener(this))
    }

    override fun initView() {
        //依赖
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(AlarmViewModel::class.java)
        //Activity启动入口
        isPublic = intent?.getBooleanExtra(KEY_IS_PUBLIC, true)?:true
        // Only these three actions change state; any other action leaves countData and account as
        // they were.
        when(intent?.action) {
            ACTION_CLICK_ALARM_NOTIFICATION -> pendingAlarm = intent?.getSerializableExtra("alarm") as AlarmMessageBean?
            ACTION_ENTER_WITHOUT_ACCOUNT -> {
                // STATUS_DONE marks anonymous access; loadData and onRetry both read it.
                viewModel.countData.setValue(AlarmViewModel.STATUS_DONE)
                account = null
                // Without an account no push service should run, so a running one is stopped.
                stopAlarmService()
            }
            ACTION_ENTER_WITH_ACCOUNT -> {
                // RUNNING marks an account session, and its user info is requested next.
                viewModel.countData.setValue(AlarmViewModel.STATUS_RUNNING)
                loadUserInfo()
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_main

    override fun getContainerLayoutId2() = R.id.activity_scroll_content

    override fun isLoadOnStart() = true

    /**
     * The holder is kept so the error message getters above can reach it.
     */
    override fun createErrorView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.widget_empty_state, container, false).also {
            emptyStateHolder = EmptyStateHolder(it)
        }
    }

    /**
     * Kept separately from emptyStateHolder; none of the getters return it.
     */
    override fun createEmptyView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.widget_empty_state, container, false).also {
            secondaryEmptyHolder = EmptyStateHolder(it)
        }
    }

    /**
     * holderSuccess is lateinit, so loadData needs this method to have run first.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.activity_main_products, container, false).also {
            holderSuccess = ProductsTabHolder(it)
        }
    }


    /**
     * Picks the product source from countData: DONE loads public products, and RUNNING loads
     * public or account products depending on isPublic. Any other value, including IDLE or null,
     * starts no request.
     */
    override fun onRetry() {
        when(viewModel.countData.value) {
            AlarmViewModel.STATUS_DONE -> loadPublicProducts()
            AlarmViewModel.STATUS_RUNNING -> {
                if (isPublic) loadPublicProducts() //公共访问
                else UlarmApi.getProducts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ProductsResponseHandler(this),
                        MainProductsErrorConsumer(this)
                    )
            }
        }
    }


    /**
     * Clears and refills tabs and fragmentInfos in the same order, so fragment i belongs to tab i,
     * and onConfigureTab reads tabs[position]. For example, three products give three tabs and
     * three fragments. A null product list leaves the pager empty.
     */
    override fun loadData() {
        val viewHolder = holderSuccess
        val productList = products
        val authType = viewModel.countData.value
        // True only in anonymous mode; the same flag feeds each fragment's detailEnabled and its
        // request.
        val isPublicMode = authType == AlarmViewModel.STATUS_DONE
        //配置
        with(viewHolder.productsAdapter) {
            tabs.clear()
            if (productList != null) {//支持null
                tabs.addAll(productList)
            }
            fragmentInfos.clear() //清空数据源
            for (prod in tabs) { //使用产品配置构造ReqResource
                fragmentInfos.add(ResourceListFragment().apply {
                    this.detailEnabled = isPublicMode
                    // Each fragment asks for up to 500 resources of its own productId.
                    request = RequestGetResourceByProductId(prod.productId, isPublicMode, Limit = 500)
                })
            }
            notifyDataSetChanged()
        }
        //配置产品筛选视图
        productList?.run {
            // Only a popup that already exists is updated here; a new popup takes products when it
            // is created in onClick.
            viewHolder.productsPopup?.setDatas(this)
        }
    }

    override fun onBackPressed() {
        // A press more than 1500 ms after the last recorded one only records the time and shows
        // the hint. For example, presses at 10000 and 11200 ms differ by 1200, so the second one
        // calls finishAffinity. A second press at 11600 ms differs by 1600 and shows the hint
        // again.
        if (SystemClock.elapsedRealtime() - lastBackPressTime > 1500L) {
            lastBackPressTime = SystemClock.elapsedRealtime()
            ToastUtils.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show()
        } else {
            finishAffinity()
        }
    }

    //Override Click
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.activity_function_search -> startActivity(Intent(this, SearchActivity::class.java).putExtra(KEY_IS_PUBLIC, isPublic))
            R.id.activity_user_center -> startActivity(Intent(this, UserCenterActivity::class.java).putExtra("account", account))
            R.id.activity_alarm_center -> startActivity(Intent(this, AlarmCenterActivity::class.java))
            // The reload button of the empty-state view, wired in EmptyStateHolder, asks the base
            // class for its loading state.
            R.id.widget_empty_reload -> setState(stateLoading)
        }
    }



    /**
     * Both the success and error handlers run on the main thread, because the request is observed
     * there.
     */
    private fun loadUserInfo() {
        UlarmApi.getUserInfo(RequestGetUserInfo())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PushServiceStarter(this),
                MainUserInfoErrorHandler(this)
            )
    }

    private fun loadPublicProducts() {
        // A missing SN is passed on as null.
        val sn = sharedPrefs.getString("SN", null)
        UlarmApi.getPublicProducts(sn)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PublicProductsHandler(this),
                MainProductsLoadError(this)
            )
    }

    /**
     * The application's isServiceRunning check means stopService is called only for a running
     * service.
     */
    private fun stopAlarmService() {
        if ((application as UlarmApplication).isServiceRunning(
                AlarmPushReceiveService::class.java.name)
        ) {
            this.stopService(Intent(this, AlarmPushReceiveService::class.java))
        } //停止服务
    }
    
    /**
     * Ties the TabLayout, the ViewPager2 and the product popup together. Selecting a tab moves the
     * popup's selectedIndex, and picking a product in the popup selects the matching tab and
     * closes the popup.
     */
    inner class ProductsTabHolder(val rootView: View): TabLayoutMediator.TabConfigurationStrategy, View.OnClickListener, ProductsPopup.ProductSelectListener, TabLayout.OnTabSelectedListener {
        val productsContainer = rootView.findViewById<ViewGroup>(R.id.container_products_tab)
        val tabLayout = rootView.findViewById<TabLayout>(R.id.activity_main_tab)
        val filterButton = rootView.findViewById<ImageButton>(R.id.activity_main_tab_filter)
        val productsAdapter = FragmentTabAdapter(this@MainActivity)
        val productsPager = rootView.findViewById<ViewPager2>(R.id.activity_main_products)
        var productsPopup: ProductsPopup? = null

        init {
            tabLayout.addOnTabSelectedListener(this)
            filterButton.setOnClickListener(this)
            productsPager.adapter = productsAdapter
            // TabLayoutMediator needs the pager adapter set before attach, or attach throws an
            // IllegalStateException, hence the order.
            TabLayoutMediator(tabLayout, productsPager, this).apply {
                attach()
            }
        }

        //Override OnTabSelectedListener
        override fun onTabSelected(tab: TabLayout.Tab?) {
            productsPopup?.run {
                // A null tab falls back to index 0.
                selectedIndex = tab?.position ?: 0
                adapter.notifyDataChanged()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        //Override ProductSelectListener
        override fun onProductSelected(position: Int, product: Product) {
            // Popup positions match tab positions because both come from the same products list.
            tabLayout.selectTab(tabLayout.getTabAt(position), true)
            productsPopup?.dismiss()
        }

        //Override TabConfigurationStrategy
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            // Reads the adapter's tabs, so loadData must fill tabs before notifyDataSetChanged
            // triggers this call.
            tab.text = productsAdapter.tabs[position].productName
        }

        override fun onClick(v: View?) {
            when(v?.id) {
                R.id.activity_main_tab_filter -> {
                    // The popup is created on the first click and reused afterwards.
                    if (productsPopup == null) {
                        productsPopup = ProductsPopup(this@MainActivity).also { popup ->
                            popup.setAnimationStyle(R.style.PopupAnimation)
                            products?.run {
                                popup.setDatas(this)
                            }
                            popup.selectListener = this //Pass Listener
                            popup.setOnDismissListener(MainPopupDismissListener(this))
                        }
                    }
                    // Each click toggles the popup: it closes when it is showing and opens
                    // otherwise.
                    if (productsPopup!!.isShowing) productsPopup!!.dismiss() //Dismiss
                    else {
                        filterButton.setImageResource(R.drawable.ic_filter)
                        // Drops down below the products container with a 10 px vertical offset.
                        productsPopup!!.showAsDropDown(
                            productsContainer, 0,
                            10, Gravity.CENTER_HORIZONTAL
                        )
                    }
                }
            }
        }
    }

    /**
     * 空状态视图
     */
    inner class EmptyStateHolder(val rootView: View) {
        val emptyText = rootView.findViewById<TextView>(R.id.txt_empty)
        init {
            // Reload clicks go to the activity's onClick, which switches to the loading state.
            rootView.findViewById<TextView>(R.id.widget_empty_reload).setOnClickListener(this@MainActivity)
        }
        fun showMessage(msg: String) {
            emptyText.text = msg
        }
    }

    /**
     * Handles the same actions as initView, but a notification alarm opens at once instead of
     * waiting for onResume.
     */
    override fun onNewIntent(intent: Intent?) {
        Logger.instance.debug(tag, "onNewIntent->")
        super.onNewIntent(intent)
        isPublic = intent?.getBooleanExtra(KEY_IS_PUBLIC, true)?:true
        when(intent?.action) {
            ACTION_CLICK_ALARM_NOTIFICATION -> {
                pendingAlarm = (intent?.getSerializableExtra("alarm") as AlarmMessageBean?)
                Logger.instance.debug(tag, "onNewIntent-> [alarm]:$pendingAlarm")
                pendingAlarm?.run {
                    // Uses startActivity, unlike onResume, which uses request code 1000; alarm!!
                    // throws if the bean carries no alarm.
                    startActivity(AlarmDetailActivity.createIntent(this@MainActivity, this.alarm!!))
                    // Cleared so that the onResume that follows does not open it a second time.
                    pendingAlarm = null
                }
            }
            ACTION_ENTER_WITHOUT_ACCOUNT -> {
                viewModel.countData.setValue(AlarmViewModel.STATUS_DONE)
                account = null
                stopAlarmService()
            }
            ACTION_ENTER_WITH_ACCOUNT -> {
                viewModel.countData.setValue(AlarmViewModel.STATUS_RUNNING)
                loadUserInfo()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A pending alarm is opened, and the unread count is fetched only when none is pending.
        // The run block ends in an assignment and returns Unit, so the elvis branch never runs
        // after an alarm.
        pendingAlarm?.run {
            startActivityForResult(
                AlarmDetailActivity.createIntent(this@MainActivity, alarm!!),
                1000
            )
            pendingAlarm = null //Reset
        }?:run { //没有待展示的告警时刷新未读告警数
            UlarmApi.getUnreadAlarmCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainAlarmCountConsumer(this@MainActivity),
                    UnreadAlarmsErrorHandler(this)
                )
        }
    }

    override fun onViewEvent(event: ViewEvent) {
        Logger.instance.debug(tag, "[event]:${event}")
        when(event.type) {
            // A null value counts as 0, so the first alarm sets timeData to 1.
            EventType.MainOnAlarmReceived -> viewModel.timeData.setValue((viewModel.timeData.value?:0L) + 1L)
            // The first event builds and shows the dialog. Later events update its message and
            // show it again only when it is not already showing. The message cast assumes the
            // event is an AlarmMessageEvent.
            EventType.NetworkStateProblem -> if(networkAlertDialog == null) {//对话框显示网络错误
                networkAlertDialog = with(ConfirmDialog.Builder(this)) {
                    setTitle(R.string.network_exception)
                    setMessage((event as AlarmMessageEvent).message)
                    setCancelable(true)
                    setPositiveButton(R.string.title_setting, PositiveNetworkListener(this@MainActivity))
                    setNegativeButton(R.string.title_cancel, CancelClickListener)
                    create()
                }
                networkAlertDialog!!.show(this@MainActivity.supportFragmentManager, "NetworkAlertDialog")
            } else {
                networkAlertDialog?.run {
                    setMessage((event as AlarmMessageEvent).message) //更新内容
                    if (!isDialogShowing) {
                        show(supportFragmentManager, "NetworkAlertDialog")
                    }
                }
            }
            // A failed token sends the user to login and closes this screen.
            EventType.OnUserTokenFail -> {
                startActivity(LoginByOauthActivity.newIntent(this))
                finish()
            }
            // Removing the sticky event stops it from being delivered again.
            EventType.ChangeLoginAccount -> EventBus.getDefault().removeStickyEvent(event)
            // Switches to anonymous mode: the sticky event is removed, the account is cleared and
            // the status is set to DONE.
            EventType.LoginWithAccount -> {
                EventBus.getDefault().removeStickyEvent(event)
                account = null
                viewModel.countData.setValue(AlarmViewModel.STATUS_DONE)
            }
            else -> {

            }
        }
    }


    companion object {
        const val ROUTE_FLAGS = 0x2000

        private const val KEY_IS_PUBLIC = "isPublic"

        /**
         * IntentAction
         */
        const val ACTION_CLICK_ALARM_NOTIFICATION = "ularm.intent.action.MainActivity.onClickAlarmNotification"
        const val ACTION_ENTER_WITH_ACCOUNT = "ularm.intent.action.MainActivity.onEnterWithAccount"
        const val ACTION_ENTER_WITHOUT_ACCOUNT = "ularm.intent.action.MainActivity.onEnterWithoutAccount"

        /**
         * A null account gives isPublic true and the without-account action. Otherwise isPublic is
         * false, the account goes under "accountInfo" and the with-account action is set.
         */
        fun createLaunchIntent(context: Context, account: UserSession?): Intent {
            return Intent(context, MainActivity::class.java).apply {
                putExtra(KEY_IS_PUBLIC, account == null)
                action = if (account == null) ACTION_ENTER_WITHOUT_ACCOUNT else {
                    putExtra("accountInfo", account)
                    ACTION_ENTER_WITH_ACCOUNT
                }
            }
        }

        /**
         * Both the flag and the action follow isPublic, and no account extra is added.
         */
        fun createPublicIntent(context: Context, isPublic: Boolean): Intent {
            return Intent(context, MainActivity::class.java).apply {
                putExtra(KEY_IS_PUBLIC, isPublic)
                action = if (isPublic) ACTION_ENTER_WITHOUT_ACCOUNT else ACTION_ENTER_WITH_ACCOUNT
            }
        }
    }
}
