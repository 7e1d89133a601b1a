/*
 * Shows one alarm's full details, taken from the serialized AlarmInfoBean in the launching intent.
 * initView reads the bean, bindLoadingViews marks it read on the server and dismisses its
 * status-bar notification, and initData fills the text fields, so the bean must be set before the
 * other two run. While open, the screen reacts to view events: a log message opens or updates a
 * single reusable dialog, and each new-alarm event bumps a counter shown on a wiggling banner.
 * Leaving by back returns RESULT_OK, while tapping the banner returns
 * AlarmCenterActivity.RESULT_ALARM_UPDATED.
 */
package cn.selvalio.rlm.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageButton
import android.widget.TextView

import app.ui.callbacks.AlarmDetailBackClickListener
import app.ui.callbacks.AlarmDetailErrorConsumer
import app.ui.callbacks.AlarmDetailSettingsClick
import app.ui.callbacks.AlarmDetailSuccess

import cn.selvalio.rlm.R
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestUpdateAlarmStatus
import cn.selvalio.rlm.data.bean.AlarmInfoBean
import cn.selvalio.rlm.widget.JoshuaActivity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import dialog.MessageDialog

import log.Logger
import log.TimeUtil

import events.AlarmMessageEvent
import events.ViewEvent

import java.util.Date

class AlarmDetailActivity : JoshuaActivity(), View.OnClickListener {
    /**
     * Reading this before initView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var alarmInfo: AlarmInfoBean
    private lateinit var txt_has_new_alarm: TextView

    override fun getLayoutId(): Int {
        return R.layout.app_ui_activity_alarm_detail
    }

    override fun initView() {
        val app = application as UlarmApplication
        val appExecutors = app.appExecutors
        // check if created from status bar notification manager
        val fromNotification = intent.getBooleanExtra("fromNotification", false)

        // The cast throws if the "alarm" extra is missing or of another type; createIntent
        // supplies it under this key.
        alarmInfo = intent.getSerializableExtra("alarm") as AlarmInfoBean
    }

    override fun bindLoadingViews() {
        // Updates the local copy at once, without waiting for the server reply.
        alarmInfo.read = 1
        val readList = listOf(alarmInfo.id)
        // Status 1 with a one-element id list marks just this alarm as read; the reply and any
        // failure go to the two callback classes on the main thread.
        UlarmApi.updateAlarmStatus(
            RequestUpdateAlarmStatus(
                1,
                readList
            )
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AlarmDetailSuccess(this),
                AlarmDetailErrorConsumer(this)
            )
        val manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels any notification whose id is alarmInfo.id.toInt(), so only a notification posted
        // under that Int is cleared; with none showing, nothing happens.
        manager.cancel(alarmInfo.id.toInt())
    }

    override fun initData() {
        setStatusBarColor(R.color.common_transparent)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.alarm_detail)
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener(AlarmDetailBackClickListener(this))
        txt_has_new_alarm = findViewById<TextView>(R.id.txtHasNewAlarm).apply {
            setOnClickListener(this@AlarmDetailActivity)
        }
        findViewById<TextView>(R.id.txtAlarmTime).apply {
            val df = TimeUtil.getDateTimeFormat()
            text = df.format(Date(alarmInfo.alarmTime))
        }
        findViewById<TextView>(R.id.txtProduct).apply {
            // Falls back to controller_center only when both product id and name are null or
            // empty; otherwise name and id fill "%s [%s]", e.g. name Pump and id P1 give "Pump
            // [P1]".
            text = if (alarmInfo.productId.isNullOrEmpty() && alarmInfo.productName.isNullOrEmpty())
                getString(R.string.controller_center)
            else
                "%s [%s]".format(
                    alarmInfo.productName,
                    alarmInfo.productId
                )
        }
        findViewById<TextView>(R.id.txtResource).apply {
            // Same rule for the resource, with all_products as the fallback.
            text = if (alarmInfo.resourceId.isNullOrEmpty() && alarmInfo.resourceName.isNullOrEmpty())
                getString(R.string.all_products)
            else
                "%s [%s]".format(
                    alarmInfo.resourceName,
                    alarmInfo.resourceId
                )
        }
        findViewById<TextView>(R.id.txtTitle2).apply {
            text = alarmInfo.title
        }
        findViewById<TextView>(R.id.txtPolicyId).apply {
            text = getString(R.string.policy_id, alarmInfo.id.toString())
        }
        findViewById<TextView>(R.id.txtContent).apply {
            text = alarmInfo.content
        }
    }

    /**
     * Counts new-alarm events since this screen was created; nothing here resets it.
     */
    private var unreadCount = 0
    override fun onViewEvent(event: ViewEvent) {
        Logger.log(TAG, "[event]:%s".format(event))
        // 0: alarm log message, 1: new alarm arrived
        when (event.type.ordinal) {
            0 -> {
                val logEvent = event as AlarmMessageEvent
                // Local copy of the dialog field so the null check smart-casts; at most one dialog
                // is built, and later messages replace its text.
                var dialog = dialog
                if (dialog != null)
                    dialog.setMessage(logEvent.message)
                else {
                    dialog = MessageDialog.Builder(this)
                        .setTitle(R.string.alert_tips)
                        .setMessage(
                            logEvent.message
                        )
                        .setCancelable(true)
                        .setPositiveButton(
                            R.string.set,
                            AlarmDetailSettingsClick(
                                this
                            )
                        ).create()
                    this.dialog = dialog
                }
                // Shown only when hidden, so repeated messages don't reopen it.
                if (!dialog.isShowing) dialog.show()
            }
            1 -> {
                unreadCount++
                txt_has_new_alarm.text = getString(
                    R.string.new_alarm,
                    if (unreadCount > 99) "99+" else "$unreadCount"
                )
                // After the increment the count is at least 1, so this branch always leaves the
                // banner visible.
                txt_has_new_alarm.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
                // animate
                if (unreadCount > 0) {
                    // Rocks the banner to +8 and -8 degrees and back over 300 ms; setAutoCancel
                    // cancels a still-running rotation on the same view when the next event starts
                    // a new one.
                    val anim = ObjectAnimator.ofFloat(
                        txt_has_new_alarm, "rotation", 0F, 8F, 0F, -8F, 0F
                    )
                    anim.duration = 300
                    anim.interpolator = AnticipateOvershootInterpolator()
                    anim.setAutoCancel(true)
                    anim.start()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Plain back yields RESULT_OK, so the caller can tell it apart from the banner's
        // RESULT_ALARM_UPDATED exit.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txtHasNewAlarm -> {
                setResult(AlarmCenterActivity.RESULT_ALARM_UPDATED)
                finish()
            }
        }
    }

    /**
     * Single dialog reused by onViewEvent; null until the first log message arrives.
     */
    private var dialog: MessageDialog? = null
    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val REQUEST_CODE_DETAIL = 1000

        /**
         * Builds the launch intent with the bean under "alarm" and fromNotification set to true,
         * matching the keys initView reads.
         */
        fun createIntent(context: Context, alarmInfo: AlarmInfoBean): Intent {
            return Intent().apply {
                setClass(context, AlarmDetailActivity::class.java)
                putExtra("alarm", alarmInfo)
                putExtra("fromNotification", true)
            }
        }
    }
}
