package log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes one log entry to a log file; run on Logger's single-thread write executor.
 * With overwrite false the entry is appended to what the file holds.
 */
class FileWriteTask(private val file: File, private val overwrite: Boolean, private val content: String) : Runnable {

    override fun run() {
        try {
            // Appends unless overwrite is set. The file is created when missing, but its parent
            // directory must exist.
            FileOutputStream(file, !overwrite).use { it.write(content.toByteArray(Charsets.UTF_8)) }
        } catch (e: IOException) {
            // A failed write is printed and dropped; the entry is lost and nothing reaches the
            // executor.
            e.printStackTrace()
        }
    }
}
