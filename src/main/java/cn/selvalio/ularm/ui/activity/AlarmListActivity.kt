/*
 * Shows stored alarms in a paged list that can be pulled to refresh and loaded further at the
 * bottom, and lets the user mark alarms as read. The activity sends page, count and update
 * requests to the AlarmInfoRepository, passing itself as the listener. Results come back through
 * onLoadAlarms, onLoadNewerIdCount, onUpdateAlarm and onUpdateAllRead, which update alarmInfos and
 * the adapter. That list is shared with the adapter, so each change to it is followed by the
 * matching notify call. Pick mode and the title count live in AlarmListViewModel LiveData, and
 * observers react to them by changing the UI.
 */
package cn.selvalio.ularm.ui.activity

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvalio.rlm.R
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.database.Page
import cn.selvalio.ularm.database.alarm.AlarmInfo
import cn.selvalio.ularm.database.alarm.AlarmInfoRepository
import cn.selvalio.ularm.database.alarm.OnAlarmTableListener
import cn.selvalio.ularm.widget.JoshuaActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import h1.Preconditions
import org.greenrobot.eventbus.EventBus
import q1.AlarmReadEvent
import q1.ToastEvent
import q1.ViewEvent
import u1.AlarmListViewModel
import v1.AlarmListAdapter
import w1.NetworkAlertDialog
import y1.DimenUtils
import y1.Logger
import z1.AlarmItemListener

/**
 * Acts as the refresh and load-more listener, the click handler, the repository callback and the
 * adapter's item listener, so each of these routes back into the methods below.
 */
class AlarmListActivity : JoshuaActivity(), OnRefreshLoadMoreListener, View.OnClickListener, OnAlarmTableListener,
    AlarmItemListener<AlarmInfo> {

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var txtRefreshEmpty: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AlarmListAdapter
    private lateinit var layoutEditAlarmList: ViewGroup
    private lateinit var btnHasRead: TextView
    private lateinit var btnDelete: TextView
    private var actionPickMore: MenuItem? = null
    private lateinit var viewModel: AlarmListViewModel

    private lateinit var alarmInfoRepository: AlarmInfoRepository

    /**
     * Next page number to request; onRefresh resets it to 0 and every request uses it and then
     * increments it.
     */
    private var pageIndex = 0L
    /**
     * Backing list handed to the adapter by reference, so any change to it must be followed by a
     * notify call on the adapter.
     */
    private val alarmInfos by lazy { arrayListOf<AlarmInfo>() }

    private var onlyShowUnread: Boolean = false

    /**
     * Alarms ticked in pick mode; the pick-mode observer clears it when pick mode ends.
     */
    private val selectedAlarms by lazy { arrayListOf<AlarmInfo>() }

    private lateinit var txtHasNewAlarm: TextView

    private var networkAlertDialog: NetworkAlertDialog? = null

    companion object {
        /**
         * Result code that makes onActivityResult reload the list when it comes back for request
         * 1000.
         */
        const val RESULT_REFRESH = 8192
    }

    /**
     * Keeps selectedAlarms in step with the adapter's checkboxes. A selection always enables both
     * buttons, while a deselection enables them only if something is still selected.
     */
    override fun onItemSelectChanged(view: View, position: Int, item: AlarmInfo?, isSelect: Boolean) {
        if (item == null) {
            return
        }
        if (isSelect) {
            btnHasRead.isEnabled = true
            btnDelete.isEnabled = true
            selectedAlarms.add(item)
        } else {
            selectedAlarms.remove(item)
            btnHasRead.isEnabled = selectedAlarms.isNotEmpty()
            btnDelete.isEnabled = selectedAlarms.isNotEmpty()
        }
    }

    /**
     * [初始化数据]
     */
    override fun initData() {
        // With rows already loaded, only the count of alarms newer than the top row is fetched;
        // with none loaded, a full refresh runs.
        if (alarmInfos.isNotEmpty()) {
            alarmInfoRepository.countNewerRecv(alarmInfos.first().receiveTime, this)
        } else {
            refreshLayout.autoRefresh()
        }
    }

    /**
     * Creates the adapter and view model that initListener later uses, so this must run before
     * initListener.
     */
    override fun initView() {
        alarmInfoRepository = (application as UlarmApplication).alarmInfoRepository
        // The stored MAX_PRIORITY value, or 0 if none is stored, is handed to the adapter.
        val maxPriority = sharedPreferences2.getInt("MAX_PRIORITY", 0)
        adapter = AlarmListAdapter(
            this,
            alarmInfos,
            maxPriority
        ).apply { itemListener = this@AlarmListActivity }
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(AlarmListViewModel::class.java)
    }

    /**
     * [监听事件]
     */
    override fun initListener() {
        setStatusBar(R.color.colorPrimary)
        setSupportActionBar(findViewById(R.id.toolbar))
        setTitle(R.string.alarm_box)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        txtHasNewAlarm = findViewById(R.id.txt_has_new_alarm)
        txtHasNewAlarm.setOnClickListener(this)

        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(this)

        txtRefreshEmpty = findViewById(R.id.txt_refresh_empty)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        layoutEditAlarmList = findViewById(R.id.layout_edit_alarm_list)
        btnHasRead = findViewById(R.id.btn_has_read)
        btnHasRead.setOnClickListener(this)
        btnDelete = findViewById(R.id.btn_delete)
        btnDelete.setOnClickListener(this)

        // Puts the total count from the latest refresh in the title, e.g. "(42)" after the name.
        viewModel.totalCount.observe(this, {
            title = "${getString(R.string.alarm_box)} ($it)"
        })

        // Does nothing until onCreateOptionsMenu has stored the menu item. Entering pick mode
        // slides the edit bar up from 100dp below its place to 0 and disables both buttons until
        // something is ticked. Leaving slides it back down and drops the selection.
        viewModel.pickMoreMode.observe(this, {
            if (actionPickMore != null) {
                if (it) {
                    actionPickMore!!.icon = getDrawable(R.drawable.ic_done)
                    ObjectAnimator.ofFloat(layoutEditAlarmList, "translationY", DimenUtils.dp2px(this, 100f), 0f)
                        .apply { duration = 500 }.start()
                    btnHasRead.isEnabled = false
                    btnDelete.isEnabled = false
                    adapter.apply {
                        pickMode = true
                        selectedItems.clear()
                        notifyDataSetChanged()
                    }
                } else {
                    actionPickMore!!.icon = getDrawable(R.drawable.ic_menu_list)
                    ObjectAnimator.ofFloat(layoutEditAlarmList, "translationY", 0f, DimenUtils.dp2px(this, 100f))
                        .apply { duration = 500 }.start()
                    selectedAlarms.clear()
                    adapter.apply {
                        pickMode = false
                        notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Request 1000 is the detail screen started by onItemClick; the list reloads only if that
     * screen returned RESULT_REFRESH.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1000 ->
                if (resultCode == RESULT_REFRESH) {
                    refreshLayout.autoRefresh()
                }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * [获取LayoutId]
     */
    override fun getLayoutResId() = R.layout.activity_alarm_list

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_has_new_alarm -> refreshLayout.autoRefresh()
            R.id.btn_has_read -> {
                updateReadStatus()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            // Keeps the pick-more item so the pick-mode observer can swap its icon.
            menuInflater.inflate(R.menu.menu_alarm_box_operation, menu)
            actionPickMore = menu.findItem(R.id.action_pick_more)
            return super.onCreateOptionsMenu(menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    @Suppress("NAME_SHADOWING")
    override fun onLoadAlarms(page: Page<AlarmInfo>, isLoadMore: Boolean) {
        val startPos = this.alarmInfos.size
        val pageSize = page.datas?.size ?: 0
        Logger.appLogger.log(
            TAG, StringBuilder().apply {
                append("[totalCount]:")
                append(page.totalCount)
                append(" [pages]:")
                append(pageSize)
                append(" [isLoadMore]:")
                append(isLoadMore)
            }.toString()
        )
        if (isLoadMore) {
            if (pageSize > 0) {
                alarmInfos.addAll(page.datas!!)
                adapter.notifyItemRangeInserted(startPos, page.datas!!.size)

            }
            // The empty label shows only when the list held no rows and the page brought none.
            txtRefreshEmpty.visibility = if (startPos + pageSize == 0) View.VISIBLE else View.INVISIBLE
            refreshLayout.finishLoadMore(0, true, pageSize == 0)
        } else {
            viewModel.totalCount.value = page.totalCount
            alarmInfos.clear()
            adapter.notifyItemRangeRemoved(0, startPos)

            if (pageSize > 0) {
                alarmInfos.addAll(page.datas!!)
                adapter.notifyItemRangeInserted(0, page.datas!!.size)
            }
            txtRefreshEmpty.visibility = if (pageSize == 0) View.VISIBLE else View.INVISIBLE
            refreshLayout.finishRefresh(0, true, pageSize == 0)
        }
        // After any load, asks how many alarms are newer than the first row, which feeds the
        // new-alarm banner.
        if (alarmInfos.isNotEmpty()) {
            alarmInfoRepository.countNewerRecv(alarmInfos.first().receiveTime, this)
        }
    }

    /**
     * Pages on from the receive time of the last row and the current pageIndex, 20 rows per page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        alarmInfoRepository.getAlarmsPages(
            alarmInfos.last().receiveTime, pageIndex++, 20,
            onlyShowUnread, this
        )
    }

    override fun onLoadNewerIdCount(count: Long) {
        Logger.appLogger.log(TAG, "[new alarm count]:$count")
        // Counts above 99 are shown as "99+", and a count of 0 hides the banner.
        txtHasNewAlarm.text = getString(R.string.has_new_alarm, if (count > 99) "99+" else count.toString())
        txtHasNewAlarm.visibility = if (count > 0) View.VISIBLE else View.GONE
        if (count > 0) {
            // Wobbles the banner to 8 degrees each way and back within 300 ms; isAutoCancel stops
            // an earlier wobble on the same view.
            ObjectAnimator.ofFloat(txtHasNewAlarm, "rotation", 0f, 8f, 0f, -8f, 0f).apply {
                duration = 300
                interpolator = AnticipateOvershootInterpolator()
                isAutoCancel = true
            }.start()
        }
    }

    override fun onLoadTotalCount(totalCount: Long) {
        // Do nothing
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_all_read -> {
                alarmInfoRepository.updateAllRead(this)
                true
            }
            // Flips the unread filter, leaves pick mode and reloads the list under the new filter.
            R.id.action_only_show_unread -> {
                item.isChecked = item.isChecked.not()
                onlyShowUnread = item.isChecked
                viewModel.pickMoreMode.value = false
                refreshLayout.autoRefresh()
                true
            }
            R.id.action_pick_more -> {
                // Returning false when the list is empty leaves pick mode unchanged.
                if (alarmInfos.isEmpty()) {
                    false
                } else {
                    viewModel.pickMoreMode.value = !viewModel.pickMoreMode.value!!
                    true
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Starts over at page 0, so the request asks for page 0 and pageIndex is left at 1 for the
     * next load-more.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 0
        alarmInfoRepository.getAlarmsPages(
            pageIndex++, 20, onlyShowUnread,
            this
        )
    }

    /**
     * Runs after the repository stores changed alarms, e.g. from updateReadStatus; the whole list
     * is reloaded instead of patched.
     */
    override fun onUpdateAlarm(alarmInfos: MutableList<AlarmInfo>) {
        Logger.appLogger.log(TAG, "onUpdateAlarm -> count=${alarmInfos.size}")
        refreshLayout.autoRefresh()
    }

    override fun onUpdateAllRead() {
        refreshLayout.autoRefresh()
    }

    override fun onViewEvent(event: ViewEvent) {
        Logger.appLogger.log(TAG, "[event]:$event")
        when (event.type) {
            ViewEvent.EventType.TOAST -> {
                // One dialog is built once and reused; later messages replace its text, and it is
                // shown again only when its dialog is absent or not showing.
                val message = (event as ToastEvent).message
                if (null == networkAlertDialog) {
                    networkAlertDialog = NetworkAlertDialog.Builder(this)
                        .setTitle(R.string.network_exception)
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(R.string.go_to_settings) { dialog, _ ->
                            startActivity(Intent(Settings.ACTION_SETTINGS))
                            dialog.dismiss()
                        }
                        .setNegativeButton(R.string.cancel, DismissClickListener)
                        .build()
                        .apply { show(supportFragmentManager, "NetworkAlertDialog") }
                } else {
                    networkAlertDialog!!.updateMessage(message)
                    if (null == networkAlertDialog!!.dialog || !networkAlertDialog!!.dialog!!.isShowing) {
                        networkAlertDialog!!.show(supportFragmentManager, "NetworkAlertDialog")
                    }
                }
            }
            // With an empty list a full load runs; otherwise only the count of newer alarms is
            // fetched.
            ViewEvent.EventType.GET_ALARM_COUNT -> {
                if (alarmInfos.isEmpty()) {
                    refreshLayout.autoRefresh()
                } else {
                    alarmInfoRepository.countNewerRecv(alarmInfos.first().receiveTime, this)
                }
            }
            ViewEvent.EventType.UPDATE_LIST -> {
                if (alarmInfos.isEmpty()) {
                    refreshLayout.autoRefresh()
                } else {
                    val alarm = (event as AlarmReadEvent).alarm
                    var isAlarmExist: AlarmInfo? = null
                    // Finds the row with the event's id and copies its read status. In unread-only
                    // mode the row is notified as removed and then dropped from the list, since it
                    // no longer fits the filter.
                    for ((i, it) in alarmInfos.withIndex()) {
                        if (alarm.id == it.id) {
                            it.readStatus = alarm.readStatus
                            if (onlyShowUnread) adapter.notifyItemRangeRemoved(i, 1)
                            else adapter.notifyItemRangeChanged(i, 1)
                            isAlarmExist = it
                            break
                        }
                    }
                    if (onlyShowUnread && isAlarmExist != null) {
                        alarmInfos.remove(isAlarmExist)
                    }
                }
                // Posts the event to the default EventBus whether or not the row was found.
                EventBus.getDefault().post(event)
            }
        }
    }

    override fun onItemClick(view: View, position: Int, item: AlarmInfo?) {
        if (null == item) return
        val intent = Intent(this@AlarmListActivity, AlarmDetailActivity::class.java)
        intent.putExtra("alarm", item)
        intent.putExtra("fromNotification", false)
        startActivityForResult(intent, 1000)
    }

    /**
     * Returning false lets the long click go on to other handlers.
     */
    override fun onItemLongClick(view: View, position: Int, info: AlarmInfo?): Boolean {
        Preconditions.checkNotNull(view)
        return false
    }

    /**
     * Marks every ticked alarm as read with status 1, saves them through the repository and leaves
     * pick mode. The reload happens later in onUpdateAlarm.
     */
    private fun updateReadStatus() {
        selectedAlarms.forEach {
            it.readStatus = 1
        }
        alarmInfoRepository.updateAlarm(selectedAlarms, this)
        viewModel.pickMoreMode.value = false
    }

    /**
     * A stateless object, so one instance serves as the cancel handler for every dialog built
     * here.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
