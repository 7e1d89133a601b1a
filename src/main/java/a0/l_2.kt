package a0

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The minified name of NotificationManagerCompat.from(context); a(id, notification) posts it. */
class l_2(context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    fun a(id: Int, notification: Notification) = manager.notify(id, notification)
}
