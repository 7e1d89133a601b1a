/*
 * Shows one alarm passed in through the launching intent, marks it read and reports back to the
 * caller through the activity result. initView pulls the alarm and the repository from the intent
 * and the application. initData persists the read flag, posts an AlarmReadEvent and clears the
 * notification, and initListener fills the toolbar and every field of the layout. While the screen
 * is open, onViewEvent answers network errors with one reusable settings dialog and refresh events
 * with a counting, wobbling new-alarm banner whose tap closes the screen with its own result code.
 */
package cn.selvalio.ularm.ui.activity

import android.animation.ObjectAnimator
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.ColorMatrixColorFilter
import android.provider.Settings
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import cn.selvalio.rlm.R
import cn.selvalio.ularm.PriorityColorUtils
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.database.alarm.AlarmInfo
import cn.selvalio.ularm.database.alarm.AlarmInfoRepository
import cn.selvalio.ularm.widget.JoshuaActivity
import events.AlarmReadEvent
import events.ToastEvent
import events.Type
import events.ViewEvent
import o.g
import utils.DateUtils
import utils.Logger
import java.util.concurrent.TimeUnit

class AlarmDetailActivity : JoshuaActivity(), View.OnClickListener {
    companion object DetailLauncher {
        const val REQUEST_CODE = 1000
        /**
         * Packs the alarm as a Serializable extra that initView reads back, and always flags the
         * launch as coming from a notification.
         */
        fun createIntent(context: Context, alarmInfo: AlarmInfo): Intent {
            val detailIntent = Intent(context, AlarmDetailActivity::class.java).apply {
                putExtra("alarm", alarmInfo)
                putExtra("fromNotification", true)
            }
            return detailIntent
        }
    }

    lateinit var alarmInfo: AlarmInfo
    lateinit var alarmInfoRepository: AlarmInfoRepository
    /**
     * A 4x5 color matrix left at zero except for its offset column, so filtered pixels take a
     * fixed color instead of their own.
     */
    private val colorMatrix = FloatArray(20)
    override fun getLayoutResId(): Int = R.layout.activity_alarm_detail

    /**
     * Relies on initView having already assigned alarmInfo and alarmInfoRepository, since both are
     * lateinit.
     */
    override fun initData() {
        alarmInfo.readStatus = 1
        alarmInfoRepository.updateAlarm(alarmInfo)
        // Post the read event as a sticky event
        val eventBus = p4.c.b()
        val readEvent = AlarmReadEvent(alarmInfo)
        synchronized(eventBus.c) {
            eventBus.c.put(readEvent.javaClass, readEvent)
        }
        eventBus.f(readEvent)
        // app进入详情 说明告警已读 清除通知栏
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(36)
    }

    override fun initView() {
        (application as UlarmApplication).appExecutors
        alarmInfoRepository = (application as UlarmApplication).alarmInfoRepository
        intent.getBooleanExtra("fromNotification", false)
        // Throws if the extra is missing or is not an AlarmInfo, so this activity needs an intent
        // built like the one from createIntent.
        alarmInfo = intent.getSerializableExtra("alarm") as AlarmInfo
    }

    override fun initListener() {
        setStatusBarColor(R.color.colorPrimaryDark)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        T(toolbar)
        N()?.m(true)
        setTitle(R.string.alarm_detail)

        // Assigned here and used by refresh events in onViewEvent, so those events must arrive
        // after this runs.
        newAlarmText = findViewById(R.id.txt_has_new_alarm)
        newAlarmText.setOnClickListener(this)
        // 告警展示
        val txtAlarmName = findViewById<TextView>(R.id.txt_alarm_name)
        txtAlarmName.text = alarmInfo.metricName

        val txtAlarmEndpoint = findViewById<TextView>(R.id.txt_alarm_endpoint)
        txtAlarmEndpoint.text = alarmInfo.endpoint.toString()

        val txtAlarmValue = findViewById<TextView>(R.id.txt_alarm_value)
        txtAlarmValue.text = alarmInfo.value.toString()

        val priorityMaxLevel = getAppPreferences().getInt("MAX_PRIORITY", 0)

        val txtAlarmPriority = findViewById<TextView>(R.id.txt_alarm_priority)
        // A null or blank priority hides the badge but keeps its space, because INVISIBLE still
        // takes part in layout.
        if (alarmInfo.priority.isNullOrBlank()) {
            txtAlarmPriority.visibility = View.INVISIBLE
        } else {
            txtAlarmPriority.visibility = View.VISIBLE
            txtAlarmPriority.text = alarmInfo.priority
            val priorityColors = PriorityColorUtils.getPriorityResId(alarmInfo.priorityLevel, priorityMaxLevel)
            val drawable = txtAlarmPriority.background
            drawable?.let {
                // The three entries feed the red, green and blue offsets and alpha is pinned at
                // 255; for example, colors 255, 0, 0 paint the whole badge background opaque red
                // whatever its own pixels were.
                colorMatrix[4] = priorityColors[0].toFloat()
                colorMatrix[9] = priorityColors[0 + 1].toFloat()
                colorMatrix[14] = priorityColors[0 + 2].toFloat()
                colorMatrix[19] = 255f
                it.colorFilter = ColorMatrixColorFilter(colorMatrix)
            }
        }


        val txtAlarmOccurTime = findViewById<TextView>(R.id.txt_alarm_occur_time)
        // alarmTime is in seconds and the formatter takes milliseconds, so 90 becomes 90000.
        txtAlarmOccurTime.text = DateUtils.getDateTimeFormat().format(alarmInfo.alarmTime.times(1000))

        val txtAlarmStatus = findViewById<TextView>(R.id.txt_alarm_status)
        // Only status 0 counts as occurring; every other value shows as recovered.
        if (alarmInfo.status == 0) {
            txtAlarmStatus.setText(R.string.alarm_occur)
            txtAlarmStatus.setTextColor(h0.a.a(txtAlarmStatus.context, R.color.theme_red))
        } else {
            txtAlarmStatus.setText(R.string.alarm_recover)
            txtAlarmStatus.setTextColor(h0.a.a(txtAlarmStatus.context, R.color.theme_green))
        }

        val txtAlarmCondition = findViewById<TextView>(R.id.txt_alarm_condition)
        // Comparison codes 1 to 6 map to symbols and anything else to a space; code 3 with
        // threshold 90 renders "> 阈值 90".
        txtAlarmCondition.text =
            "${when (alarmInfo.thresholdCompare) {
                1 -> "≥"
                2 -> "≤"
                3 -> ">"
                4 -> "<"
                5 -> "="
                6 -> "≠"
                else -> " "
            }} 阈值 ${alarmInfo.thresholdValue}"

        val txtAlarmDuration = findViewById<TextView>(R.id.txt_alarm_duration)
        txtAlarmDuration.text = DateUtils.formatDuration(duration = alarmInfo.duration, unit = TimeUnit.SECONDS)

        val txtAlarmRuleName = findViewById<TextView>(R.id.txt_alarm_rule_name)
        txtAlarmRuleName.text = alarmInfo.ruleName

        val txtAlarmContent = findViewById<TextView>(R.id.txt_alarm_content)
        txtAlarmContent.text = alarmInfo.content
    }

    override fun onBackPressed() {
        // Skips super and returns RESULT_OK so the caller sees a normal exit.
        setResult(RESULT_OK)
        finish()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.txt_has_new_alarm -> {
                // A result code of its own lets the caller tell a tap on the new-alarm banner
                // apart from a back press.
                setResult(8192)
                finish()
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Created on the first network error and reused afterwards, so later errors update one
     * dialog's message instead of stacking new dialogs.
     */
    private var dialog: g? = null
    private var newAlarmCount = 0
    lateinit var newAlarmText: TextView
    override fun onViewEvent(event: ViewEvent) {
        Logger.i(tag, "[event]:$event")
        when (event.type) {
            Type.NETWORK_EXCEPTION -> {
                if (dialog != null) {
                    // Events of this type must be ToastEvent, or the cast throws.
                    val message = (event as ToastEvent).message
                    val alertController = dialog!!.f
                    alertController.f = message
                    alertController.F?.text = message
                    if (dialog!!.isShowing.not()) dialog?.show()
                } else {
                    val dialog = g.a(this@AlarmDetailActivity).apply {
                        a.d = a.a.getText(R.string.network_exception)
                        a.f = (event as ToastEvent).message
                        a.i = true
                        a.g = a.a.getText(R.string.go_to_settings)
                        a.h = DialogInterface.OnClickListener { d, _ ->
                            startActivity(Intent(Settings.ACTION_SETTINGS))
                            d.dismiss()
                        }
                    }
                    this.dialog = dialog.a()
                    this.dialog?.show()
                }
            }
            Type.REFRESH -> {
                // Counts refresh events since this screen opened; the 100th one shows "99+".
                newAlarmCount++
                newAlarmText.text = getString(R.string.has_new_alarm, if (newAlarmCount > 99) "99+" else "$newAlarmCount")
                newAlarmText.visibility = if (newAlarmCount <= 0) View.GONE else View.VISIBLE

                if (newAlarmCount > 0) {
                    // Rotates 8 degrees each way and back to 0 within 300 ms.
                    val animator = ObjectAnimator.ofFloat(newAlarmText, "rotation", 0f, 8f, 0f, -8f, 0f)
                    animator.duration = 300
                    animator.interpolator = AnticipateOvershootInterpolator()
                    // Auto-cancel stops a wobble still running on the same view before the new one
                    // starts, so rapid refreshes do not overlap.
                    animator.setAutoCancel(true)
                    animator.start()
                }
            }
        }
    }
}
