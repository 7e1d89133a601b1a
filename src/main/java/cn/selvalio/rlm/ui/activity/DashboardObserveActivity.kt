/*
 * Shows live metrics for one dashboard. initView reads the dashboard, resource and visibility flag
 * from the intent. loadData binds MetricMonitorService and builds one MetricPresenter per metric
 * from metricData. Once the service connects, the activity subscribes and pushed updates are
 * queued into the matching presenter. Connection-state events from the event bus update every
 * presenter's status text and add rows to a status history dialog. A successful connect starts a
 * one-second timer that resets each presenter, and the screen closes itself after more than a
 * minute in the background.
 */
package cn.selvalio.rlm.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import app.common.AppExecutors
import app.common.ToastUtils
import events.AlarmMessageEvent
import app.event.MetricDataEvent
import app.event.MetricStatusEvent
import app.event.SubscribeStatus
import events.ViewEvent
import app.metric.monitor.AverageMetricView
import app.metric.monitor.MetricPresenter
import app.metric.monitor.RateMetricView
import app.metric.monitor.RawMetricView
import app.model.DashboardMetrics
import app.model.DashboardRequest
import app.model.MetricSubscription
import app.model.TokenInfo
import app.service.DashboardDataListener
import app.service.MetricServiceBinder
import app.ui.callbacks.CancelClickListener
import app.ui.callbacks.DashboardExitClickListener
import app.ui.callbacks.DashboardMetricsConsumer
import app.ui.callbacks.ResourcesErrorHandler
import app.ui.callbacks.SettingsDialogClickListener2
import app.ui.callbacks.SubscribeErrorClickListener
import cn.selvalio.rlm.R
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetMetricsByDashboardId
import cn.selvalio.rlm.data.DashboardDataType
import cn.selvalio.rlm.data.bean.DashboardBean
import cn.selvalio.rlm.data.bean.DashboardSubscribeBean
import cn.selvalio.rlm.data.bean.MetricSubscribeBean
import cn.selvalio.rlm.data.bean.MetricSubscribeStatus
import cn.selvalio.rlm.services.MetricMonitorService
import cn.selvalio.rlm.widget.LoadingActivity
import dialog.ConfirmDialog
import dialog.MetricDetailDialog
import dialog.MetricRecordsDialog
import dialog.StatusRecordsDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Timer
import java.util.TimerTask
import log.Logger
import log.TimeUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DashboardObserveActivity : LoadingActivity(), View.OnClickListener,
  DashboardDataListener<DashboardSubscribeBean>, MetricPresenter.Callback {
  companion object {
    /**
     * Puts the extras under the keys initView reads back. initView casts the dashboard extra to a
     * non-null DashboardBean, so callers need to pass one.
     */
    fun createIntent(
        context: Context, resourceId: String?, resourceName: String?, ds: DashboardBean?, isPublic: Boolean?
    ): Intent {
      return Intent(context, DashboardObserveActivity::class.java)
          .putExtra("dashboard", ds)
          .putExtra("resourceName", resourceName)
          .putExtra("resourceId", resourceId)
          .putExtra("isPublic", isPublic)
    }
  }

  /**
   * Created once with the activity, so its records build up over the whole session. Rows come from
   * statusStatusCall and from each service connection, and tapping either name label shows them.
   */
  private val statusDialog = StatusRecordsDialog()
  private var isPublic : Boolean = false
  private lateinit var resourceId : String
  private lateinit var resourceName : String
  private lateinit var dashboard : DashboardBean
  private var userToken : TokenInfo? = null
  private var metricService : MetricMonitorService? = null
  private lateinit var recordsDialog : MetricRecordsDialog
  private lateinit var detailDialog : MetricDetailDialog
  /**
   * Replaced on every STATUS_CONNECTED event; the old timer is cancelled first so only one runs.
   */
  private var refreshTimer : Timer? = null
  /**
   * Zero means "not stopped". onStop sets it, and onResume clears it if the user came back within
   * a minute.
   */
  private var lastStopTime : Long = 0
  private lateinit var holderSuccess : MultiDashboardHolder
  private lateinit var holderError : ErrorStateHolder
  private lateinit var emptyHolder : EmptyStateHolder
  /**
   * Keyed by metric id, or by "metric-<index>" when a metric has none. mutableMapOf keeps
   * insertion order, so views are added in metric order. A later metric with the same id replaces
   * the earlier presenter.
   */
  private val handlers = mutableMapOf<String, MetricPresenter>()
  /**
   * Read by loadData; the dashboard callbacks fill it through metricsData.
   */
  var metricData : DashboardMetrics? = null
  private lateinit var appExecutors : AppExecutors

  /**
   * Uses the same layout as the empty view; the holder wires its retry button to onClick.
   */
  override fun createErrorView(layoutInflater: LayoutInflater, parentView: ViewGroup) : View {
    val view = layoutInflater.inflate(R.layout.layout_125, parentView, false)
    holderError = ErrorStateHolder(view)
    return view
  }

  override fun getContainerLayoutId2() : Int {
    return R.id.containerView
  }

  override fun getLayoutId() : Int {
    return R.layout.activity_76
  }

  /**
   * Binds the service first, passing the token (null when none is loaded), url and port.
   * Presenters are built only when metricData is already set.
   */
  override fun loadData() {
    val intent = Intent(this, MetricMonitorService::class.java)
    intent.putExtra("token", userToken?.accessToken)
    intent.putExtra("url", dashboard.url)
    intent.putExtra("port", dashboard.port)
    bindService(intent, serviceConnection, BIND_AUTO_CREATE)
    metricData?.let {
      val holder = holderSuccess
      // A non-null metricData must carry a non-null metrics list, or this throws.
      val metrics = it.metrics!!
      // one presenter per metric, chosen by the dashboard's data type
      for ((index, metric) in metrics.withIndex()) {
        val handler : MetricPresenter? = when (dashboard.dataType) {
          DashboardDataType.NUMBER.type -> AverageMetricView(this, metric, appExecutors, this)
          DashboardDataType.SPEED.type -> RateMetricView(this, metric, appExecutors, this)
          DashboardDataType.STRING.type -> RawMetricView(this, metric, appExecutors, this)
          else -> null
        }
        // One unsupported data type drops every presenter built so far, shows the error state and
        // returns before any view is added. The service binding made above stays in place.
        if (handler == null) {
          handlers.clear()
          setError(getString(R.string.data_type_unsupport))
          return
        }
        handlers[metric.metricId ?: "metric-$index"] = handler
      }
      // Clears views from an earlier call before adding one inflated row per presenter.
      holder.container.removeAllViews()
      // NUMBER and SPEED share one row layout, and STRING uses another. Any other type has already
      // returned above.
      if (dashboard.dataType == DashboardDataType.NUMBER.type || dashboard.dataType == DashboardDataType.SPEED.type) {
        for ((_, handler) in handlers) {
          holder.container.addView(
              handler.bindView(layoutInflater.inflate(R.layout.layout_48, holder.container, false))
          )
        }
      } else if (dashboard.dataType == DashboardDataType.STRING.type) {
        for ((_, handler) in handlers) {
          holder.container.addView(
              handler.bindView(layoutInflater.inflate(R.layout.layout_50, holder.container, false))
          )
        }
      }
    }
  }

  /**
   * The state switch comes first so the error view, and with it holderError, exists before the
   * text is set.
   */
  private fun setError(message : String) {
    setState(stateError)
    holderError.showError(message)
  }

  /**
   * A null dashboardId becomes -1. A non-numeric id throws NumberFormatException from toInt.
   * Results are observed on the main thread, and both callbacks get this activity so they can fill
   * metricsData or use errorHolder.
   */
  override fun onRetry() {
    UlarmApi.getMetricsByDashboardId(
        RequestGetMetricsByDashboardId(
            dashboard.dashboardId?.toInt() ?: -1, isPublic
        )
    )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            DashboardMetricsConsumer(this@DashboardObserveActivity),
            ResourcesErrorHandler(this@DashboardObserveActivity)
        )
  }

  override fun createEmptyView(layoutInflater : LayoutInflater, parentView : ViewGroup) : View {
    val view = layoutInflater.inflate(R.layout.layout_125, parentView, false)
    emptyHolder = EmptyStateHolder(view)
    return view
  }

  override fun createContentView(layoutInflater : LayoutInflater, parentView : ViewGroup) : View {
    val view = layoutInflater.inflate(R.layout.layout_51, parentView, false)
    holderSuccess = MultiDashboardHolder(view)
    return view
  }

  override fun getInitialState(): Int {
    return stateLoading
  }

  /**
   * Missing string extras become empty strings. userToken stays null if the application has none.
   */
  override fun initView() {
    isPublic = intent.getBooleanExtra("isPublic", false)
    dashboard = intent.getSerializableExtra("dashboard") as DashboardBean
    resourceId = intent.getStringExtra("resourceId") ?: ""
    resourceName = intent.getStringExtra("resourceName") ?: ""
    appExecutors = (application as UlarmApplication).appExecutors
    userToken = (application as UlarmApplication).onLoadToken()
  }

  /**
   * Both name labels open the status history through onClick.
   */
  override fun initData() {
    setStatusBarColor(R.color.color_hyacinth)
    val tvDashboardName = findViewById<TextView>(R.id.tvDashboardName)
    tvDashboardName.text = dashboard.dashboardName
    tvDashboardName.setOnClickListener(this)
    val tvResourceName = findViewById<TextView>(R.id.tvResourceName)
    tvResourceName.text = resourceName
    tvResourceName.setOnClickListener(this)
    val ibBack = findViewById<ImageButton>(R.id.ibBack)
    ibBack.setOnClickListener(
        DashboardExitClickListener(
            this
        )
    )
  }

  // subscribe msg
  override fun onDashboardUpdate(dashboard : DashboardSubscribeBean) {
    // The parameter shadows the dashboard field. Only the pushed bean is used here.
    Logger.d(tag, "[dashboard]:${dashboard.receiveTimestamp} ${dashboard.clientReceiveTimestamp}")
    dashboard.metrics?.forEach {
      // Updates for metrics with no presenter are skipped. Matching ones are queued with
      // addPending rather than drawn at once.
      val presenter = handlers[it.metricId] ?: return@forEach
      presenter.addPending(it)
    }
  }

  /**
   * The dialog is built once and reused afterwards. The message is set only at build time, so
   * later calls show the dialog as first built.
   */
  private fun promptHeartbeat(message : String) {
    if (heartbeatDialog == null) {
      val builder = ConfirmDialog.Builder(this)
      builder.setTitle(R.string.string_97)
      builder.setMessage(message)
      builder.setCanceledOnTouchOutside(true)
      builder.setCancelable(false)
      builder.setPositiveButton(R.string.string_102, SettingsDialogClickListener2(this))
      builder.setNegativeButton(R.string.btn_cancel, CancelClickListener)
      heartbeatDialog = builder.create()
    }
    // Guards against adding the same dialog fragment twice while it is already on screen.
    if (!heartbeatDialog!!.isDialogShowing) {
      heartbeatDialog!!.show(supportFragmentManager, "HeartbeatDialog")
    }
  }

  private var heartbeatDialog : ConfirmDialog? = null

  /**
   * Builds a new dialog on every call. It cannot be dismissed by back or an outside touch, so the
   * user has to press the positive button, which is handled by SubscribeErrorClickListener.
   */
  private fun showError(message : String) {
    val builder = ConfirmDialog.Builder(this)
    builder.setTitle(R.string.dialog_title1)
    builder.setMessage(message)
    builder.setCanceledOnTouchOutside(false)
    builder.setCancelable(false)
    builder.setPositiveButton(R.string.string_28, SubscribeErrorClickListener(this))
    builder.create().show(
        supportFragmentManager, "SubscribeErrorDialog"
    )
  }

  /**
   * Runs on the main thread with priority 100. AlarmMessageEvent only shows a toast.
   * MetricStatusEvent drives status and records. MetricDataEvent only adds a record.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
  override fun onViewEvent(event : ViewEvent) {
    if (event is AlarmMessageEvent) {
      ToastUtils.makeToast(this, event.message, Toast.LENGTH_SHORT).show()
    } else if (event is MetricStatusEvent) {
      when (event.status) {
        SubscribeStatus.STATUS_CONNECTING -> {
          statusStatusCall(MetricSubscribeStatus.STATUS_CONNECTING, event.duration)
          val message = getString(R.string.subscribe_metric_connecting)
          for ((_, handler) in handlers) {
            handler.showStatus(message)
          }
        }
        SubscribeStatus.STATUS_CONNECTED -> {
          // 开始计时
          statusStatusCall(MetricSubscribeStatus.STATUS_READY, event.duration)
          // Cancelling and purging the old timer prevents a reconnect from stacking a second
          // refresh loop. The new task first runs after 1000 ms and then every 1000 ms.
          refreshTimer?.cancel()
          refreshTimer?.purge()
          refreshTimer = Timer("")
          refreshTimer?.scheduleAtFixedRate(RefreshTask(), 1000, 1000)
          val message = getString(
              R.string.subscribe_metric_connected,
              TimeUtil.formatDuration(event.duration)
          )
          for ((_, handler) in handlers) {
            handler.showStatus(message)
          }
        }
        // A server error goes to a blocking dialog instead of the presenters' status text.
        SubscribeStatus.STATUS_SEVER_ERROR -> {
          statusStatusCall(MetricSubscribeStatus.STATUS_ERROR, event.duration)
          showError(event.message)
        }
        // STATUS_NOT_ORIGIN and STATUS_NO_PERMISSION add no history record.
        SubscribeStatus.STATUS_NOT_ORIGIN -> promptHeartbeat(event.message)
        SubscribeStatus.STATUS_NO_PERMISSION -> {
          val message = getString(R.string.publish_no_permission)
          for ((_, handler) in handlers) {
            handler.showStatus(message)
          }
        }
        else -> {
          // Every status not listed above is recorded as STATUS_DISCONNECT, with the duration
          // shown in the message.
          statusStatusCall(MetricSubscribeStatus.STATUS_DISCONNECT, event.duration)
          val message = getString(
              R.string.publish_error2,
              TimeUtil.formatDuration(event.duration)
          )
          for ((_, handler) in handlers) {
            handler.showStatus(message)
          }
        }
      }
    } else if (event is MetricDataEvent) {
      // Adds a STATUS_RECV_FIRST_DATA record on every MetricDataEvent, not only the first.
      statusStatusCall(MetricSubscribeStatus.STATUS_RECV_FIRST_DATA, event.duration)
    }
  }

  private fun statusStatusCall(status : MetricSubscribeStatus, duration : Long) {
    // The event's duration is stored in the record's lastValue field.
    statusDialog.addRecord(MetricSubscription(status = status, lastValue = duration))
  }

  /**
   * Keeps a single detail dialog. It is re-pointed at the new presenter and bean, dismissed if
   * visible, then shown again so the new data appears.
   */
  override fun onSelectedHandler(handler : MetricPresenter, bean : MetricSubscribeBean?) {
    if (::detailDialog.isInitialized) {
      detailDialog.callback = handler
      detailDialog.bean = bean
    } else {
      detailDialog = MetricDetailDialog(handler, bean)
    }
    if (detailDialog.isVisible) {
      detailDialog.dismiss()
    }
    detailDialog.show(supportFragmentManager, detailDialog.javaClass.simpleName)
  }

  /**
   * Uses the same reuse-and-reshow pattern as onSelectedHandler, for the records dialog.
   */
  override fun onSelectedRecords(handler : MetricPresenter, records : List<MetricSubscribeBean>) {
    if (::recordsDialog.isInitialized) {
      recordsDialog.callback = handler
      recordsDialog.records = records
    } else {
      recordsDialog = MetricRecordsDialog(handler, records)
    }
    if (recordsDialog.isVisible) {
      recordsDialog.dismiss()
    }
    recordsDialog.show(supportFragmentManager, recordsDialog.javaClass.simpleName)
  }

  override fun onClick(v : View?) {
    when (v?.id) {
      R.id.tvDashboardName, R.id.tvResourceName -> {
        if (statusDialog.isVisible) {
          statusDialog.dismiss()
        }
        statusDialog.show(supportFragmentManager, statusDialog.javaClass.simpleName)
      }
    // The retry button in the error and empty views goes back to the loading state.
    R.id.btnRetry ->setState(stateLoading)
    }
  }

  override fun onDestroy() {
    // Stops the refresh loop so the timer thread does not outlive the activity.
    refreshTimer?.cancel()
    refreshTimer?.purge()
    // metricService is non-null only between a connect with a MetricServiceBinder and a
    // disconnect, so the unbind follows that state.
    if (metricService != null) {
      unbindService(serviceConnection)
    }
    super.onDestroy()
  }

  override fun onStop() {
    lastStopTime = SystemClock.elapsedRealtime()
    super.onStop()
  }

  override fun onResume() {
    super.onResume()
    if (lastStopTime != 0L) {
      // leave the screen if it stayed in the background for more than a minute
      if (SystemClock.elapsedRealtime() - lastStopTime > 60 * 1000) {
        onBackPressed()
      } else {
        lastStopTime = 0
      }
    }
  }

  inner class ErrorStateHolder(val view : View) {
    var messageView : TextView

    init {
      messageView = view.findViewById(R.id.txt_empty)
      // The retry button routes to the activity's onClick, which handles R.id.btnRetry.
      view.findViewById<TextView>(R.id.btnRetry).setOnClickListener(this@DashboardObserveActivity)
    }

    fun showError(msg : String) {
      Logger.e(tag, "[err msg]:${msg}")
      messageView.text = msg
    }
  }

  inner class EmptyStateHolder(val view : View) {
    var messageView : TextView

    init {
      messageView = view.findViewById(R.id.txt_empty)
      view.findViewById<TextView>(R.id.btnRetry).setOnClickListener(this@DashboardObserveActivity)
    }
  }

  inner class MultiDashboardHolder(val view : View) {
    var container : ViewGroup

    init {
      val scrollView = view.findViewById<NestedScrollView>(R.id.scroll_multi_dashboard)
      // Presenter rows are added to this container by loadData.
      container = view.findViewById(R.id.container_multi_dashboard)
    }
  }

  private val serviceConnection = object : ServiceConnection {
    // Binders of any other type are ignored, and no subscription is made. The subscribe call uses
    // an empty string when the dashboard has no id, and this activity as the update listener. A
    // default MetricSubscription row marks each connection in the status history.
    override fun onServiceConnected(name : ComponentName?, binder : IBinder?) {
      if (binder is MetricServiceBinder) {
        metricService = binder.service as MetricMonitorService?
        metricService?.subscribe(
            DashboardRequest(dashboard.dashboardId ?: "", resourceId),
            this@DashboardObserveActivity
        )
        statusDialog.addRecord(MetricSubscription())
      }
    }

    override fun onServiceDisconnected(name : ComponentName?) {
      // Clearing the reference makes onDestroy skip the unbind.
      metricService = null
    }
  }

  // The names the dashboard callbacks read these by.
  internal var metricsData : DashboardMetrics?
    get() = metricData
    set(value) { metricData = value }
  /**
   * Both properties return the same ErrorStateHolder.
   */
  internal val holderFailed get() = holderError
  internal val errorHolder get() = holderError
  val logTag get() = tag

  /**
   * Runs on the Timer thread, so presenter reset is called off the main thread. Only the close
   * action is posted to the UI thread.
   */
  inner class RefreshTask : TimerTask() {
    override fun run() {
      // The same one-minute rule as onResume, checked every second while stopped. Stopped at 5,000
      // ms, the first tick after 65,000 ms closes the screen.
      if (lastStopTime > 0 && SystemClock.elapsedRealtime() - lastStopTime > 60_000) {
        runOnUiThread { onBackPressed() }
        return
      }
      for ((_, handler) in handlers) {
        handler.reset()
      }
    }
  }
}
