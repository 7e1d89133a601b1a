package a0

import androidx.core.app.NotificationCompat

/** The minified name of NotificationCompat.BigTextStyle: b is its big text, h_2.e(this) sets it on a builder. */
class g_2 {
    val style = NotificationCompat.BigTextStyle()

    var b: CharSequence? = null
        set(value) { field = value; style.bigText(value) }
}
