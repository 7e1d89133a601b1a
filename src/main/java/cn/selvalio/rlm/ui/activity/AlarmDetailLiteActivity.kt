/*
 * Shows the details of one alarm passed in the intent, marks it read and answers alarm message
 * events with a dialog. initView must assign alarmInfo before bindLoadingViews or initData read
 * it. bindLoadingViews sets the local read flag, sends the status update (its result is handled on
 * the main thread) and removes the alarm's notification. initData fills the title bar and text
 * views from the same bean.
 */
package cn.selvalio.rlm.ui.activity

import android.app.NotificationManager
import android.content.Context
import android.widget.ImageButton
import android.widget.TextView
import cn.selvalio.rlm.R
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestUpdateRLMAlarmStatus
import cn.selvalio.rlm.data.bean.AlarmInfoBean
import dialog.MessageDialog as AlertController
import events.ViewEvent.Type as EventType
import cn.selvalio.rlm.widget.JoshuaActivity
import dialog.MessageDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Date
import log.Logger
import log.TimeUtil
import events.AlarmMessageEvent
import events.ViewEvent
import app.ui.callbacks.AlarmDetailBackClickListener2
import app.ui.callbacks.AlarmDetailLiteReadError
import app.ui.callbacks.AlarmDetailLiteSuccess
import app.ui.callbacks.AlarmDetailSettingsClickListener

/**
 * <pre>
 * 功能描述：告警详情
 * </pre>
 */
class AlarmDetailLiteActivity : JoshuaActivity() {

    companion object {
        const val REQUEST_CODE = 1000
    }

    /**
     * Reading this lateinit property before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alarmInfo: AlarmInfoBean

    /**
     * Null until the first matching event, then kept so that later events reuse one dialog instead
     * of stacking new ones.
     */
    var alertDialog: MessageDialog? = null

    override fun onViewEvent(event: ViewEvent) {
        Logger.log(tag, "[event]:$event")
        when (event.eventType) {
            // Matches by enum position, so only the first declared constant opens the dialog, and
            // reordering the enum changes which event does.
            EventType.values()[0] -> {
                if (alertDialog != null) {
                    // Reuse the existing dialog and only refresh its message
                    alertDialog!!.setMessage((event as AlarmMessageEvent).message)
                    // Showing only when hidden stops a visible dialog from being shown again while
                    // its text still updates.
                    if (!alertDialog!!.isShowing) {
                        alertDialog!!.show()
                    }
                } else {
                    val builder = MessageDialog.Builder(this)
                    val params: AlertController.AlertParams = builder.params
                    params.mTitle = params.mContext.getText(R.string.alarm_dialog_title)
                    // The cast throws ClassCastException if an event of this type is not an
                    // AlarmMessageEvent.
                    params.mMessage = (event as AlarmMessageEvent).message
                    params.mCancelable = true
                    params.mPositiveButtonText = params.mContext.getText(R.string.confirm)
                    params.mPositiveButtonListener = AlarmDetailSettingsClickListener(this)
                    alertDialog = builder.create()
                    alertDialog!!.show()
                }
            }
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_alarm_lite
    }

    override fun initView() {
        // The cast throws if the "alarm" extra is missing or holds another type.
        alarmInfo = intent.getSerializableExtra("alarm") as AlarmInfoBean
    }

    override fun bindLoadingViews() {
        // The local flag is set at once, without waiting for the server reply.
        alarmInfo.read = 1
        UlarmApi.updateRLMAlarmStatus(
            RequestUpdateRLMAlarmStatus(
                1,
                listOf(alarmInfo.id)
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AlarmDetailLiteSuccess(this),
                AlarmDetailLiteReadError(this)
            )
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
            alarmInfo.id.toInt()
        )
    }

    override fun initData() {
        setStatusBarColor(
            R.color.white
        )
        findViewById<TextView>(R.id.tv_title_title).setText(R.string.alarm_detail_title)
        findViewById<ImageButton>(R.id.ib_btn_left).setOnClickListener(AlarmDetailBackClickListener2(this))
        // alarmTime is passed to Date, so it is read as epoch milliseconds.
        findViewById<TextView>(R.id.tv_alarm_time).text = TimeUtil.getDateTimeFormat().format(Date(alarmInfo.alarmTime))
        findViewById<TextView>(R.id.tv_alarm_title).text = alarmInfo.title
        findViewById<TextView>(R.id.tv_alarm_device_applicationid).text =
            getString(R.string.alarm_device_applicationid, alarmInfo.id.toString())
        findViewById<TextView>(R.id.tv_alarm_desc).text = alarmInfo.content
    }
}
