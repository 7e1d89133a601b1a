/*
 * Handles a received broadcast by logging its action at debug level, and does nothing else.
 */
package cn.selvalio.ularm.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import y1.Logger

/**
 * 系统开机恢复receiver
 */
class RebootReceiver : BroadcastReceiver() {

    private val tag = RebootReceiver::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.d(tag, "onReceive-> [action]:${intent?.action}")
    }

}
