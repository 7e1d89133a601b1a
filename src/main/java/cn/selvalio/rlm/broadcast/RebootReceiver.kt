/*
 * Broadcast receiver that only logs each incoming intent's action, printing null when the intent
 * or its action is null.
 */
package cn.selvalio.rlm.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import log.Logger

/**
 *  开机启动广播接收器
 */
class RebootReceiver : BroadcastReceiver() {
    @JvmField
    val tag = RebootReceiver::class.java.simpleName
    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.infoWithCaller(tag, "onReceive-> [action]:${intent?.action}")
    }
}
