/*
 * Tests Logger's file writer against a temporary folder. One test turns logging on and checks that
 * a plain entry and an entry with a throwable both land in a single dated file. The other checks
 * that initLogDirectory deletes files by age.
 */
package log

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** With file logging on, entries are appended to today's log file in the directory it was given. */
    @Test
    fun writesEntriesToTheDaysLogFile() {
        val dir = File(folder.root, "LOG")
        Logger.getInstance().setEnabled(true)
        Logger.getInstance().getFileLogWriter().initLogDirectory(dir.path, 30)

        Logger.debugToFile("Tag", "first entry")
        Logger.errorToFileWithThrowable("Tag", "second entry", IllegalStateException("boom"))
        // An empty task is submitted to writeExecutor and awaited. The writes queued before it are
        // then done when the file is read, provided the executor runs tasks in submission order.
        Logger.getInstance().getFileLogWriter().writeExecutor!!.submit {}.get()

        val files = dir.listFiles()!!
        assertEquals(1, files.size)
        // For example, log_2024_05_01.txt matches: four digits, then two, then two, joined by
        // underscores.
        assertTrue(files[0].name.matches(Regex("log_\\d{4}_\\d{2}_\\d{2}\\.txt")))
        val text = files[0].readText()
        assertTrue(text.contains(":Tag - ") && text.contains("first entry"))
        assertTrue(text.contains("second entry") && text.contains("boom"))
    }

    /** Opening the directory deletes log files older than the given number of days and keeps the rest. */
    @Test
    fun initDeletesLogsOlderThanTheKeptDays() {
        val dir = folder.newFolder("LOG")
        // 8 × 24 × 3600 × 1000 = 691,200,000 ms, eight days back and so past the 7 kept days; the
        // L suffix makes the last multiplication long.
        val old = File(dir, "log_old.txt").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L) }
        val recent = File(dir, "log_recent.txt").apply { writeText("y") }

        Logger.getInstance().getFileLogWriter().initLogDirectory(dir.path, 7)

        assertFalse(old.exists())
        assertTrue(recent.exists())
    }
}
