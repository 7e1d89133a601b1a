/*
 * Turns three custom broadcast actions into notifications on the channel
 * "ularm_notification_channel_id". The two network-failure actions share notification id 8, so a
 * later one replaces an earlier one, and tapping either opens the system Settings screen. The
 * alarm-data action carries an AlarmInfo and becomes a high-priority, full-screen notification
 * that opens MainActivity with that alarm attached. Null intents and any other action produce
 * nothing.
 */
package cn.selvalio.ularm.broadcast

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.selvalio.rlm.R
import cn.selvalio.ularm.database.alarm.AlarmInfo
import cn.selvalio.ularm.ui.activity.MainActivity
import g0.NotificationBuilder
import g0.NotificationHelper
import y1.DateUtils
import y1.Logger
import java.util.Date

/**
 * 接收Service发出的相关broadcast
 */
class ServiceBroadcastReceiver: BroadcastReceiver() {

    private val tag = ServiceBroadcastReceiver::class.java.simpleName

    /**
     * 弹出通知
     */
    private fun showNotification(context: Context, notificationId: Int, title: String, message: String, pendingIntent: PendingIntent?) {
        // 创建builder
        val builder = NotificationBuilder(context, "ularm_notification_channel_id")
        builder.setSmallIcon(R.mipmap.ic_ularm_launcher)
        builder.setContentTitle(title)
        // 由于大多数 Android 设备会采用细长的形式显示通知 因此需要篇幅简短且重要的内容会突出且易于理解
        // Express the most important information as text that's easy to read quickly.
        builder.setContentText(message)
        // Auto-cancel dismisses these network notices on tap, unlike the alarm notification below,
        // which sets it to false so it stays.
        builder.setAutoCancel(true)
        builder.setShowWhen(true)
        builder.setPriority(Notification.PRIORITY_HIGH)
        builder.setCategory(Notification.CATEGORY_ALARM)
        builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        // 当用户触摸通知时要启动的 Intent
        pendingIntent?.run {
            builder.setContentIntent(this)
        }
        // 创建NotificationHelper
        val helper = NotificationHelper(context)
        // 发出手动Notification
        val notification = builder.build()
        notification.flags = Notification.FLAG_SHOW_LIGHTS
        helper.send(notificationId, notification)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent returns before logging; a null context is checked separately in each
        // branch, and then that branch shows nothing.
        if (null == intent) {
            return
        }
        Logger.info(tag, "[action]: ${intent.action}")
        when (intent.action) {
            "ularm.intent.action.NETWORK_DISCONNECT" ->
                if (null != context) {
                    // Both network branches use notification id 8 and request code 8;
                    // FLAG_ONE_SHOT lets the Settings PendingIntent be sent only once.
                    showNotification(
                        context,
                        8,
                        "网络异常",
                        "与告警中心链接异常断开，请检查您的网络设置",
                        PendingIntent.getActivity(
                            context,
                            8,
                            Intent(android.provider.Settings.ACTION_SETTINGS),
                            PendingIntent.FLAG_ONE_SHOT
                        )
                    )
                }
            "ularm.intent.action.NETWORK_RECONNECT_OVER_LIMIT" ->
                if (null != context) {
                    showNotification(
                        context,
                        8,
                        "网络异常",
                        "与告警中心重连多次失败，请检查您的网络设置",
                        PendingIntent.getActivity(
                            context,
                            8,
                            Intent(android.provider.Settings.ACTION_SETTINGS),
                            PendingIntent.FLAG_ONE_SHOT
                        )
                    )
                }
            "ularm.intent.action.RECEIVE_ULARM_DATA_INTERNAL" ->
                (intent.getSerializableExtra("data") as AlarmInfo).run alarm@{
                    // The sender must put an AlarmInfo under the "data" extra, since the unchecked
                    // cast above throws otherwise. The alarm@ label lets the inner scopes, where
                    // this is the Context, still reach the alarm.
                    Logger.verbose(tag, "onReceive-> [action]:${intent.action} [data]:$this")
                    // The PendingIntent request code is receiveTime cut to an Int, which keeps
                    // only its low 32 bits. Alarms with different codes get separate
                    // PendingIntents, while an equal code, under FLAG_UPDATE_CURRENT, refreshes
                    // the extras of the existing one.
                    context?.run {
                        // 点击之后打开MainActivity的Intent
                        val openAlarmDetailIntent = Intent(this, MainActivity::class.java).apply {
                            // This custom action marks the launch as a tap on an alarm
                            // notification, and the AlarmInfo travels with it under the "alarm"
                            // extra.
                            action = "ularm.intent.action.MainActivity.onClickAlarmNotification"
                            putExtra("alarm", this@alarm)
                        }
                        // 点击之后的handler
                        val openAlarmDetailPendingIntent: PendingIntent = PendingIntent.getActivity(
                            this,
                            receiveTime.toInt(),
                            openAlarmDetailIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        // 创建builder
                        val builder = NotificationBuilder(this, "ularm_notification_channel_id")
                        // Status 0 gets the occur icon, 1 the recover icon, and any other value
                        // the launcher icon.
                        when (this@alarm.status) {
                            0 -> builder.setSmallIcon(R.drawable.ic_alarm_occur)
                            1 -> builder.setSmallIcon(R.drawable.ic_alarm_recover)
                            else -> builder.setSmallIcon(R.mipmap.ic_ularm_launcher)
                        }
                        // alarmTime is in seconds and is multiplied by 1000 for Date, e.g.
                        // 1700000000 becomes 1700000000000 ms; a tab separates the title text from
                        // the formatted time.
                        builder.setContentTitle("${getString(R.string.alarm_occur)}\t${DateUtils.getDateFormat().format(Date(this@alarm.alarmTime * 1000))}")
                        // The expanded text is the metric name and the content on two lines,
                        // passed through NotificationBuilder.limitLength.
                        builder.setStyle(g0.g().apply { b = NotificationBuilder.limitLength("${this@alarm.metricName}\n${this@alarm.content}") })
                        builder.setAutoCancel(false)
                        builder.setShowWhen(true)
                        // The same PendingIntent serves both the tap action and the full-screen
                        // intent set just below.
                        builder.setContentIntent(openAlarmDetailPendingIntent)
                        builder.setPriority(Notification.PRIORITY_HIGH)
                        builder.setCategory(Notification.CATEGORY_ALARM)
                        // Private visibility applies to the alarm notice, while the network
                        // notices above are public.
                        builder.setVisibility(Notification.VISIBILITY_PRIVATE)
                        // 点击动作的handler
                        builder.setFullScreenIntent(openAlarmDetailPendingIntent, true)
                        // 创建NotificationHelper
                        val helper = NotificationHelper(this)
                        Logger.d(
                            tag,
                            "11111->[tag]:${this@alarm.metricName}_${this@alarm.alarmTime} [id]:${receiveTime.toInt()}"
                        )
                        // 发出手动Notification
                        val notification = builder.build()
                        notification.flags = Notification.FLAG_SHOW_LIGHTS
                        // The notification id is fixed at 36, so each new alarm notification
                        // replaces the previous one; the id in the log line above is the request
                        // code, not this id.
                        helper.send(36, notification)
                    }
                }
        }
    }
}
