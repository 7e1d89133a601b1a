/*
 * Shows a paged, pull-to-refresh list of alarm records, opens a record's detail screen, and lets
 * the user mark alarms read or clear them, either as a chosen set in multi-select mode or all at
 * once. initView builds the adapter and view model, initData wires the views and listeners, and
 * bindLoadingViews starts the first refresh. Refresh and load-more both send the one shared
 * historyRequest through UlarmApi, changing only its Offset and Unread fields, and pass results on
 * the main thread to callback objects built with this activity. The view model's selected flag
 * drives multi-select mode, and onViewEvent reacts to pushed events.
 */
package cn.selvalio.rlm.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetAlarmHistory
import cn.selvalio.rlm.api.request.RequestUpdateAlarmStatus
import cn.selvalio.rlm.data.bean.AlarmInfoBean
import cn.selvalio.rlm.widget.JoshuaActivity

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import adapter.AlarmInfoAdapter

import app.ui.callbacks.AlarmCountConsumer
import app.ui.callbacks.AlarmHistoryErrorHandler
import app.ui.callbacks.AlarmListErrorConsumer
import app.ui.callbacks.AlarmListPageHandler
import app.ui.callbacks.AlarmListRefreshConsumer
import app.ui.callbacks.AlarmListSelectedConsumer
import app.ui.callbacks.AllReadErrorHandler
import app.ui.callbacks.ClearAlarmErrorHandler
import app.ui.callbacks.ClearAlarmsResponseConsumer
import app.ui.callbacks.ClearAlarmsResponseHandler
import app.ui.callbacks.AlarmClearErrorConsumer
import app.ui.callbacks.AlarmListConsumer
import app.ui.callbacks.CancelClickListener as DialogCancelListener
import app.ui.callbacks.PickModeHandler
import app.ui.callbacks.ReadAlarmsErrorHandler
import app.ui.callbacks.SettingsDialogClickListener
import app.ui.callbacks.StateViewModel

import dialog.ConfirmDialog
import dialog.LoadingDialogFragment

import event.AlarmChangedEvent
import events.AlarmMessageEvent
import events.ViewEvent

import org.greenrobot.eventbus.EventBus

import app.common.OnItemCheckListener

import log.Logger

/**
 * 代表报警信息列表的Activity
 */
class AlarmListActivity : JoshuaActivity(), OnRefreshLoadMoreListener, View.OnClickListener,
    OnItemCheckListener<AlarmInfoBean?> {
    companion object {
        /**
         * Result code the detail screen returns to ask for a reload; onActivityResult checks for
         * it on request code 1000.
         */
        const val RESULT_CODE_REFRESH = 8192
    }
    /**
     *  未知或无法识别网络问题的Dialog
     */
    var networkAlertDialog: ConfirmDialog? = null
    // 有新报警
    lateinit var txtHasNewAlarm: TextView
    // RecyclerView
    lateinit var recyclerView: RecyclerView
    // 下拉刷新
    lateinit var refreshLayout: SmartRefreshLayout
    // 暂无更多报警文本
    lateinit var txtRefreshEmpty: TextView
    /**
     * Alias that returns the same view as txtRefreshEmpty.
     */
    val txt_refresh_empty get() = txtRefreshEmpty
    // 多选状态下，“已读”按钮
    lateinit var btnHasRead: TextView
    // 多选状态下，“清除”按钮
    lateinit var btnDelete: TextView
    // 多选状态下底边栏
    lateinit var layoutEditAlarmList: ViewGroup
    // 已选报警信息
    val selectedAlarms = mutableListOf<AlarmInfoBean>()
    lateinit var txtAlarmBox: TextView
    /**
     * Alias that returns the same view as txtAlarmBox.
     */
    val txt_title get() = txtAlarmBox
    // 请求报警信息的一些参数
    var unreadOnly = false
    /**
     * Built once while unreadOnly is still false, so Unread starts at 0 and Offset at 0; later
     * code only changes Unread and Offset on this same object, and the third argument stays 30.
     */
    var historyRequest: RequestGetAlarmHistory =
        RequestGetAlarmHistory(if (unreadOnly) 1 else 0, 0, 30)
    // 进度对话框
    lateinit var progressDialog: LoadingDialogFragment
    // 报警信息
    val alarms = mutableListOf<AlarmInfoBean>()
    /**
     * Alias that returns the same list object as alarms, not a copy.
     */
    val simpleAlarms get() = alarms
    /**
     * The JVM name is changed so this function does not clash with the getter generated for the
     * alarms property.
     */
    @JvmName("alarmsOf")
    fun getAlarms() = alarms
    // ActionBar菜单：“多选”
    var pickMoreItem: MenuItem? = null
    /**
     * Count of RELOAD_DATA events received since the last refresh; onRefresh resets it to 0.
     */
    var newAlarmCount = 0
    lateinit var adapter: AlarmInfoAdapter
    lateinit var viewModel: StateViewModel

    public override fun getLayoutId(): Int {
        return R.layout.activity_alarm_list
    }

    public override fun initView() {
        // Defaults to 0 when the key has never been saved.
        val maxPriority = sharedPrefs.getInt("MAX_PRIORITY", 0)
        // The adapter is given the activity's own alarms list, so changes made to that list are
        // what the adapter shows once it is notified.
        adapter = AlarmInfoAdapter(this, alarms, maxPriority)
        adapter.itemClickListener = this

        // initData uses both adapter and viewModel, so this method must run before it.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))
            .get(StateViewModel::class.java)
    }

    public override fun initData() {
        setStatusBarColor(R.color.alarm_list_status_bar)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        progressDialog = LoadingDialogFragment.create(getString(R.string.message_loading)).apply {
            isCancelable = false
        }

        txtAlarmBox = findViewById<TextView>(R.id.txt_alarm_box).apply {
            setText(R.string.alarm_box)
        }

        // “有新报警”提示，点击后刷新
        txtHasNewAlarm = findViewById<TextView>(R.id.txt_has_new_alarm).apply {
            // Every click lands in onClick, which tells the views apart by their id.
            setOnClickListener(this@AlarmListActivity)
        }
        // SmartRefreshLayout相关
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            // Pull-down calls onRefresh and pull-up calls onLoadMore on this activity.
            setOnRefreshLoadMoreListener(this@AlarmListActivity)
        }
        txtRefreshEmpty = findViewById(R.id.txt_refresh_empty)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@AlarmListActivity.adapter
        }
        // 多选状态的底边栏
        layoutEditAlarmList = findViewById(R.id.layout_edit_alarm_list)
        // “已读”
        btnHasRead = findViewById<TextView>(R.id.btn_has_read).apply {
            setOnClickListener(this@AlarmListActivity)
        }
        // “清除”
        btnDelete = findViewById<TextView>(R.id.btn_delete).apply {
            setOnClickListener(this@AlarmListActivity)
        }

        // 数据监听
        viewModel.totalCount.observe(this, AlarmCountConsumer(this))
        // PickModeHandler receives each change of the selected flag, which the menu and the bottom
        // buttons toggle.
        viewModel.selected.observe(this, PickModeHandler(this))
    }

    override fun bindLoadingViews() {
        // autoRefresh plays the pull-down animation and ends up in onRefresh, which loads the
        // first page.
        refreshLayout.autoRefresh()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu == null) {
            // A null menu is passed straight to the superclass without inflating anything.
            return super.onCreateOptionsMenu(menu)
        }
        menuInflater.inflate(R.menu.action_alarm, menu)

        val mPickMoreItem = menu.findItem(R.id.action_pick_more)
        pickMoreItem = mPickMoreItem
        // the item shows its image and word in its action view, which passes a tap on to the item
        mPickMoreItem.actionView?.setOnClickListener { onOptionsItemSelected(mPickMoreItem) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_ack -> {
                // 一键已读
                progressDialog.show(supportFragmentManager, "ProgressFragment")
                // Status 1 with no id list is sent for the "all read" action, while btn_has_read
                // sends 1 together with chosen ids.
                UlarmApi.updateAlarmStatus(RequestUpdateAlarmStatus(1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ClearAlarmsResponseHandler(this), AllReadErrorHandler(this))
                true
            }
            R.id.action_pick_more -> {
                // 多选
                if (alarms.isEmpty()) {
                    // Multi-select cannot be entered on an empty list; returning false reports the
                    // item as not handled.
                    return false
                }
                // Assumes the view model has already given selected a value, since the double bang
                // throws on null.
                val editMode = viewModel.selected.getValue()!!
                viewModel.selected.setValue(!editMode)
                true
            }
            R.id.action_unread -> {
                // 只显示未读
                item.isChecked = !item.isChecked
                // The checkbox state decides the filter, so each tap flips between all alarms and
                // unread only.
                unreadOnly = item.isChecked
                val unreadValue = if (unreadOnly) 1 else 0
                historyRequest.Unread = unreadValue
                // Multi-select is turned off before the list is replaced, and the refresh resets
                // Offset to 0 so the filtered list starts from the first page.
                viewModel.selected.setValue(false)
                refreshLayout.autoRefresh()
                true
            }
            R.id.action_clear ->  {
                // 一键清除
                progressDialog.show(supportFragmentManager, "ProgressFragment")
                // Status 2 with no id list is sent for "clear all", while btn_delete sends 2
                // together with chosen ids.
                UlarmApi.updateAlarmStatus(RequestUpdateAlarmStatus(2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ClearAlarmsResponseConsumer(this), AlarmClearErrorConsumer(this))
                true
            }
            else ->  {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onItemClick(view: View, position: Int, bean: AlarmInfoBean?) {
        if (null == bean) {
            return
        }
        val intent = AlarmDetailActivity.createIntent(this, bean)
        // Request code 1000 is the one onActivityResult looks for on return.
        startActivityForResult(intent, 1000)
    }

    fun onItemLongClick(view: View, position: Int, bean: AlarmInfoBean?): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1000) {
            if (resultCode == RESULT_CODE_REFRESH) {
                // Any other result code for request 1000 is ignored, and the list is left as it
                // is.
                refreshLayout.autoRefresh()
            }
            // Request 1000 is fully handled here and never reaches the superclass.
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onItemCheck(view: View, position: Int, bean: AlarmInfoBean?, isCheck: Boolean) {
        if (bean == null) {
            return
        }
        if (isCheck) {
            btnHasRead.isEnabled = true
            btnDelete.isEnabled = true
            // Checking the first item enables both bottom buttons at once.
            selectedAlarms.add(bean)
        } else {
            selectedAlarms.remove(bean)
            // The buttons stay enabled only while at least one alarm is still selected, so
            // unchecking the last one disables both.
            btnHasRead.isEnabled = selectedAlarms.isNotEmpty()
            btnDelete.isEnabled = selectedAlarms.isNotEmpty()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_has_new_alarm -> {
                // 刷新列表
                refreshLayout.autoRefresh()
            }
            R.id.btn_delete -> {
                // 清除已选
                val ids = selectedAlarms.map { it.id }
                // The ids are taken from the current selection when the tap happens, before the
                // selected flag is reset below.
                UlarmApi.updateAlarmStatus(RequestUpdateAlarmStatus(2, ids))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AlarmListSelectedConsumer(this), ClearAlarmErrorHandler(this))
                viewModel.selected.setValue(false)
            }
            R.id.btn_has_read -> {
                // 标记为已读
                val ids = selectedAlarms.map { it.id }
                // The chosen beans are marked read on the device before the server answers, so the
                // list can show them as read without waiting for a reload.
                selectedAlarms.forEach {
                    it.read = 1
                }
                UlarmApi.updateAlarmStatus(RequestUpdateAlarmStatus(1, ids))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AlarmListRefreshConsumer(this), ReadAlarmsErrorHandler(this))
                // Multi-select is left as soon as the request is sent, without waiting for the
                // response.
                viewModel.selected.setValue(false)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 刷新
        historyRequest.Offset = 0
        // A refresh counts as having seen all new alarms, so the counter and the banner are both
        // cleared.
        newAlarmCount = 0
        txtHasNewAlarm.visibility = View.GONE
        UlarmApi.getAlarmsHistory(historyRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AlarmListConsumer(this, refreshLayout),
                AlarmHistoryErrorHandler(this, refreshLayout)
            )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // 加载更多
        val page = alarms.size
        // The offset is the number of rows already loaded; for example, after two pages of 30 rows
        // the next request starts at offset 60.
        historyRequest.Offset = page.toLong()
        UlarmApi.getAlarmsHistory(historyRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AlarmListPageHandler(this, refreshLayout),
                AlarmListErrorConsumer(this, refreshLayout)
            )
    }

    /**
     * 监听各种View的Event，例如自己定义的AlarmMessageEvent与AlarmChangedEvent
     *
     * @param event view发过来的消息
     */
    override fun onViewEvent(event: ViewEvent) {
        Logger.log(tag, "[event]:$event")
        when (event.type) {
            ViewEvent.Type.RELOAD_DATA -> {
                // With no rows loaded there is nothing to keep in place, so a full refresh is used
                // instead of the banner.
                if (alarms.isNotEmpty()) {
                    // The count grows with each event until the next refresh, and the label is
                    // capped. For example, 150 is shown as "99+".
                    newAlarmCount++
                    txtHasNewAlarm.text = getString(
                        R.string.alarm_has_new, if (newAlarmCount > 99) "99+" else "$newAlarmCount"
                    )
                    // newAlarmCount is at least 1 after the increment, so the banner is always
                    // shown here.
                    txtHasNewAlarm.visibility = if (newAlarmCount > 0) View.VISIBLE else View.GONE
                    // 有新的Alarm
                    if (newAlarmCount > 0) {
                        // Wobbles the banner by 8 degrees each way and back to rest within 300 ms;
                        // auto-cancel stops an earlier rotation on the same view, so rapid events
                        // restart the wobble instead of stacking.
                        val animation = ObjectAnimator.ofFloat(
                            txtHasNewAlarm, "rotation", 0f, 8f, 0f, -8f, 0f
                        ).apply {
                            duration = 300
                            interpolator = AnticipateOvershootInterpolator()
                            setAutoCancel(true)
                        }
                        animation.start()
                    }
                } else {
                    refreshLayout.autoRefresh()
                }
            }
            ViewEvent.Type.TRANSIENT_NETWORK_PROBLEM -> {
                // 显示网络问题提示框
                val networkAlertDialog = this.networkAlertDialog
                // One dialog is kept and reused, so repeated network events only update its
                // message and show it again if it is not already on screen.
                if (networkAlertDialog != null) {
                    // This type is assumed to arrive as an AlarmMessageEvent; any other class
                    // would make the cast throw.
                    networkAlertDialog.setMessage((event as AlarmMessageEvent).message)
                    if (!networkAlertDialog.isDialogShowing) {
                        networkAlertDialog.show(supportFragmentManager, "NetworkAlertDialog")
                    }
                } else {
                    val dialog = ConfirmDialog.Builder(this).apply {
                        setTitle(R.string.dialog_title)
                        setMessage((event as AlarmMessageEvent).message)
                        canceledOnTouchOutside = true
                        setPositiveButton(
                            R.string.dialog_button_goto_settings,
                            SettingsDialogClickListener(this@AlarmListActivity)
                        )
                        setNegativeButton(R.string.dialog_button_cancel, DialogCancelListener)
                    }.create()
                    this.networkAlertDialog = dialog
                    // Stored before showing, so the next network event takes the reuse branch
                    // above.
                    dialog.show(supportFragmentManager, "NetworkAlertDialog")
                }
            }
            ViewEvent.Type.ALARM_UPDATED -> {
                if (alarms.isNotEmpty()) {
                    // This type is assumed to arrive as an AlarmChangedEvent; the row is found by
                    // matching id, and only the read field is copied.
                    val changedEvent = event as AlarmChangedEvent
                    val bean = changedEvent.alarm
                    var changedAlarm: AlarmInfoBean? = null
                    for ((index, element) in alarms.withIndex()) {
                        if (bean.id != element.id) {
                            continue
                        }
                        element.read = bean.read
                        if (unreadOnly) {
                            // In unread-only mode a changed alarm leaves the view, while in the
                            // full list its row is only redrawn.
                            adapter.notifyItemRangeRemoved(index, 1)
                        } else {
                            adapter.notifyItemChanged(index)
                        }
                        changedAlarm = element
                        // Only the first row with a matching id is updated.
                        break
                    }
                    if (unreadOnly && changedAlarm != null) {
                        // The alarm is removed after the loop, so the list is not changed while
                        // withIndex is walking it.
                        alarms.remove(changedAlarm)
                    }
                } else {
                    refreshLayout.autoRefresh()
                }
                // The event is sticky, so it is removed from the bus once handled, whether or not
                // a row matched.
                EventBus.getDefault().removeStickyEvent(event)
            }
            else -> {
                // donothing
            }
        }
    }
}
