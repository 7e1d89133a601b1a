package a0

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * The minified names the alarm service and receiver use for androidx NotificationCompat.Builder
 * (q.icon, c, d, e, f, g, h, i, j, l, n, a, b), each passing on to the real builder method.
 */
class h_2(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {

    val q = SmallIcon()

    inner class SmallIcon {
        var icon = 0
            set(value) { field = value; setSmallIcon(value) }
    }

    var f: CharSequence? = null
        set(value) { field = value; setContentText(value) }
    var g: PendingIntent? = null
        set(value) { field = value; setContentIntent(value) }
    /** Full-screen intent; d(128, true) turns it on. */
    var h: PendingIntent? = null
    var i = 0
        set(value) { field = value; setPriority(value) }
    var j = false
        set(value) { field = value; setShowWhen(value) }
    var l: String? = null
        set(value) { field = value; setCategory(value) }
    var n = 0
        set(value) { field = value; setVisibility(value) }

    fun c(title: CharSequence?): h_2 = apply { setContentTitle(title) }

    fun e(style: g_2): h_2 = apply { setStyle(style.style) }

    /** The builder's flag switch: 16 auto-cancel, 128 high priority (with the full-screen intent h). */
    fun d(mask: Int, value: Boolean): h_2 = apply {
        when (mask) {
            Notification.FLAG_AUTO_CANCEL -> setAutoCancel(value)
            Notification.FLAG_HIGH_PRIORITY -> setFullScreenIntent(h, value)
        }
    }

    fun a(): Notification = build()

    companion object {
        /** The builder's limitCharSequenceLength: texts are cut to 5120 characters. */
        fun b(text: CharSequence?): CharSequence? =
            if (text != null && text.length > 5 * 1024) text.subSequence(0, 5 * 1024) else text
    }
}
