package log

import java.io.Closeable
import java.io.IOException

/**
 * Closes streams without letting a failure to close escape.
 */
object Closeables {
    /**
     * Null entries are skipped, and one failing close does not stop the rest from being closed.
     */
    fun closeSafely(vararg closeables: Closeable?) {
        for (closeable in closeables) {
            try {
                closeable?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
