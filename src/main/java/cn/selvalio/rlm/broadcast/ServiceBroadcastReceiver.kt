/*
 * Turns app-internal broadcasts into system notifications. An alarm broadcast carries an
 * AlarmMessageBean under "data" and becomes a high-priority, full-screen alarm notification only
 * while no foreground process lists this package; tapping it opens MainActivity with the alarm
 * attached. Both network broadcasts go through showNotification with id 8, so either notice
 * replaces the other, and tapping it opens system settings. Other actions are only logged, and a
 * null intent returns before logging.
 */
package cn.selvalio.rlm.broadcast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import cn.selvalio.rlm.R
import cn.selvalio.rlm.data.bean.AlarmMessageBean
import cn.selvalio.rlm.ui.activity.MainActivity
import log.Logger
import log.TimeUtil
import java.util.Date

class ServiceBroadcastReceiver : BroadcastReceiver() {
    @JvmField
    val tag: String = ServiceBroadcastReceiver::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        Logger.error(tag, "[action]: ${intent.action}")
        when (intent.action) {
            "ularm.intent.action.RECEIVE_ULARM_DATA_INTERNAL" -> {
                // Senders must put an AlarmMessageBean under "data"; the non-null cast accepts
                // nothing else.
                val alarm = intent.getSerializableExtra("data") as AlarmMessageBean
                Logger.debug(tag, "onReceive-> [action]:${intent.action} [data]:$alarm}")
                if (context != null) {
                    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val tasks = am.runningAppProcesses
                    // The app counts as foreground only when a process at IMPORTANCE_FOREGROUND
                    // lists this package in pkgList; with no such match isBackground stays true.
                    var isBackground = true
                    for (task in tasks) {
                        if (task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            for (activeTask in task.pkgList) {
                                if (activeTask == context.packageName) {
                                    isBackground = false
                                }
                            }
                        }
                    }
                    // 应用不在前台时才发送告警通知
                    if (isBackground) {
                        // This local intent shadows the broadcast intent parameter from here on.
                        val intent = Intent(context, MainActivity::class.java)
                        intent.action = "ularm.intent.action.MainActivity.onClickAlarmNotification"
                        intent.putExtra("alarm", alarm)
                        // The request code is receiveTime converted to Int, so alarms with
                        // different codes get separate PendingIntents, while an equal code reuses
                        // one and FLAG_UPDATE_CURRENT swaps in the newer alarm extra.
                        val pendingIntent = PendingIntent.getActivity(context, alarm.receiveTime.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
                        // The !! requires the bean to hold an inner alarm; the bare names below
                        // resolve against that inner object.
                        alarm.alarm!!.run {
                            val builder = NotificationCompat.Builder(context, "ularm_notification_channel_id").apply {
                                setSmallIcon(R.drawable.ic_notification)
                                // The right-hand title is still the alarm's own: productName "A"
                                // and title "B" give "[A] B", while a null or empty productName
                                // leaves "B".
                                val title = if (!productName.isNullOrEmpty()) "[${productName}] $title" else title
                                setContentTitle(title)
                                setStyle(NotificationCompat.BigTextStyle().also {
                                    // A null or empty resourceId falls back to the
                                    // undefinedResourceId string before being formatted with the
                                    // month-day time of alarmTime and content.
                                    val resourceId = if (!resourceId.isNullOrEmpty()) resourceId else context.getString(R.string.undefinedResourceId)
                                    it.bigText(context.getString(R.string.alarm_item_reason, resourceId, TimeUtil.getMonthDayTimeFormat().format(Date(alarmTime)), content))
                                })
                                // Unlike showNotification, tapping does not dismiss the alarm
                                // notification.
                                setAutoCancel(false)
                                setShowWhen(true)
                                setContentIntent(pendingIntent)
                                // Private visibility hides the alarm's details on a secure lock
                                // screen, whereas network notices are public.
                                setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                                setPriority(NotificationCompat.PRIORITY_HIGH)
                                setCategory(NotificationCompat.CATEGORY_ALARM)
                                // Reuses the tap PendingIntent, so the system may bring up
                                // MainActivity at once instead of waiting for a tap.
                                setFullScreenIntent(pendingIntent, true)
                            }
                            val notification = NotificationManagerCompat.from(context)
                            Logger.infoWithCaller(tag, "[send alarm]:$alarm")
                            // The inner alarm's id, converted to Int, is the notification id, so a
                            // repeat of the same id replaces the earlier notification.
                            notification.notify(id.toInt(), builder.build().apply {
                                // Assignment replaces the whole flags field the builder produced
                                // rather than adding one bit.
                                flags = 1
                            })
                        }
                    }
                }
            }
            "ularm.intent.action.NETWORK_DISCONNECT" -> {
                context?.let {
                    // FLAG_ONE_SHOT lets this settings PendingIntent fire only once.
                    showNotification(it, 8, "网络异常", "与告警中心链接异常断开，请检查您的网络设置", PendingIntent.getActivity(it, 8, Intent(Settings.ACTION_SETTINGS), PendingIntent.FLAG_ONE_SHOT))
                }
            }
            "ularm.intent.action.NETWORK_RECONNECT_OVER_LIMIT" -> {
                context?.let {
                    showNotification(it, 8, "网络异常", "与告警中心重连多次失败，请检查您的网络设置", PendingIntent.getActivity(it, 8, Intent(Settings.ACTION_SETTINGS), PendingIntent.FLAG_ONE_SHOT))
                }
            }
        }
    }

    /**
     * Posts a plain text notification on the alarm channel; a repeated id replaces the earlier
     * one, and a null intent leaves no tap action.
     */
    fun showNotification(context: Context, id: Int, title: String, content: String, intent: PendingIntent?) {
        val builder = NotificationCompat.Builder(context, "ularm_notification_channel_id").apply {
            setSmallIcon(R.drawable.ic_notification)
            setContentTitle(title)
            setContentText(content)
            setAutoCancel(true)
            setShowWhen(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setCategory(NotificationCompat.CATEGORY_ALARM)
            intent?.let { setContentIntent(it) }
        }
        val notification = NotificationManagerCompat.from(context)
        notification.notify(id, builder.build().apply {
            // Same whole-field flags assignment as for alarms, replacing what the builder set,
            // including the auto-cancel bit.
            flags = 1
        })
    }
}
