/*
 * Receives callbacks from the MiPush SDK and only logs them: pass-through messages, arrived and
 * clicked notifications, command and registration results, and permission requests each produce
 * one info line under the class-name tag. No handler touches the context or keeps state, so
 * receiving a push has no effect beyond the log.
 */
package cn.selvalio.rlm.broadcast

import android.content.Context
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import log.Logger
import java.util.Arrays

class MiPushReceiver : PushMessageReceiver() {
    private val TAG = MiPushReceiver::class.java.simpleName

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        Logger.info(TAG, "[message]: $message")
    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        Logger.info(TAG, "[message]: $message")
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        Logger.info(TAG, "[message]: $message")
    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        Logger.info(TAG, "[command]: $message")
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {
        Logger.info(TAG, "[command]: $message")
    }

    /**
     * Arrays.toString prints the element list, or "null" when the array is null.
     */
    override fun onRequirePermissions(context: Context?, permissions: Array<out String>?) {
        Logger.info(TAG, "[arrString]: ${Arrays.toString(permissions)}")
    }
}
