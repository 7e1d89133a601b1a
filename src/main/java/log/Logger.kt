/*
 * Sends tagged messages to Android logcat and, for two methods, to a daily text file as well.
 * Logging methods exist both on Logger instances and on the companion object, and all of them read
 * the companion's level flags. Most of them prefix the message with the file, line and method of
 * the code that called them, which getCallerInfo finds by walking the stack. File logging has two
 * steps that must happen first: FileLogWriter.initLogDirectory sets the directory and prunes old
 * files, and setEnabled(true) on the shared instance lets debugToFile and errorToFileWithThrowable
 * write. Each file entry is then appended by a task on one background thread.
 */
package log

import android.util.Log
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Logger {
    /**
     * Only the companion's file methods read this flag, and only through instance, so it matters
     * only on that shared object. The logcat methods ignore it.
     */
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Returns the nested FileLogWriter object, which is one shared object for the whole process
     * rather than one per Logger.
     */
    fun getFileLogWriter() = FileLogWriter

    /**
     * Gated by the shared isDebugEnabled flag, which starts false, so nothing is printed until
     * that flag is turned on.
     */
    fun debug(tag: String?, info: String) {
        if (isDebugEnabled) {
            Log.d(tag, (getCallerInfo() + info))
        }
    }

    /**
     * Passes e on to Log.e, so logcat prints its stack trace; with the default null only the
     * message is printed.
     */
    fun error(tag: String?, info: String, e: Throwable? = null) {
        if (isErrorEnabled) {
            Log.e(tag, (getCallerInfo() + info), e)
        }
    }

    fun log(tag: String?, info: String) {
        if (isInfoEnabled) {
            Log.i(tag, (getCallerInfo() + info))
        }
    }


    companion object LogPrinter {

        /**
         * These process-wide level switches are read by every logging method. Verbose and debug
         * start off and the rest start on; infoWithCaller is switched by the verbose flag, not the
         * info one.
         */
        var isVerboseEnabled = false
        var isDebugEnabled = false
        var isWarnEnabled = true
        var isInfoEnabled = true
        var isTraceEnabled = true
        var isErrorEnabled = true

        /**
         * The file methods check enabled on this object, so replacing it changes which setEnabled
         * call counts. It is volatile so that other threads see a replacement.
         */
        @JvmField
        @Volatile
        var instance: Logger = Logger()

        fun getInstance(): Logger = instance

        /**
         * Filled with the file name, line number and method name, e.g. "[(Main.kt:42)#onCreate]:
         * ".
         */
        val logFormat get() = "[(%s:%s)#%s]: "

        /**
        Usage:
        Logger.debug("Tag", "Debug Info")
         */

        fun debug(tag: String?, info: String) {
            if (isDebugEnabled) {
                Log.d(tag, (getCallerInfo() + info))
            }
        }

        fun error(tag: String?, info: String) {
            if (isErrorEnabled) {
                Log.e(tag, (getCallerInfo() + info))
            }
        }

        /**
         * Appends e's toString after a newline instead of passing e to Log.e, so logcat shows the
         * exception's class and message but no stack trace.
         */
        fun errorWithThrowable(tag: String?, info: String, e: Throwable?) {
            if (isErrorEnabled) {
                Log.e(tag, (getCallerInfo() + info + "\n" + e))
            }
        }

        fun e(tag: String?, info: String) {
            if (isErrorEnabled) {
                Log.e(tag, (getCallerInfo() + info))
            }
        }

        fun d(tag: String?, info: String) {
            if (isDebugEnabled) {
                Log.d(tag, (getCallerInfo() + info))
            }
        }

        fun log(tag: String?, info: String) {
            if (isInfoEnabled) {
                Log.i(tag, (getCallerInfo() + info))
            }
        }

        /**
         * Logcat prints e's stack trace when e is non-null.
         */
        fun warn(tag: String?, info: String, e: Throwable?) {
            if (isWarnEnabled) {
                Log.w(tag, (getCallerInfo() + info), e)
            }
        }

        fun w(tag: String?, info: String, e: Throwable?) = warn(tag, info, e)

        fun exception(tag: String?, info: String, e: Throwable?) {
            if (isErrorEnabled) {
                Log.e(tag, (getCallerInfo() + info), e)
            }
        }

        /**
         * Skips getCallerInfo, so the message carries no caller prefix and no stack is walked.
         */
        fun info(tag: String?, info: String) {
            if (isInfoEnabled) {
                Log.i(tag, info)
            }
        }

        /**
         * Adds the caller prefix but is switched by isVerboseEnabled, so it stays silent by
         * default.
         */
        fun infoWithCaller(tag: String?, info: String) {
            if (isVerboseEnabled) {
                Log.i(tag, (getCallerInfo() + info))
            }
        }


        /**
         * Walks a fresh stack trace: index 0 is this method, 1 is the logging method that called
         * it, and 2 is that method's caller, whose frame fills logFormat. Fewer than three frames
         * yields the unknown marker.
         */
        fun getCallerInfo(): String {
            val stackTrace = Throwable().fillInStackTrace().stackTrace
            return if (stackTrace == null || stackTrace.size < 3) {
                "<unknown>"
            } else {
                String.format(
                    Logger.logFormat, stackTrace[2].fileName, stackTrace[2].lineNumber,
                    stackTrace[2].methodName
                )
            }
        }

        /**
         * Writes only after setEnabled(true) has been called on instance. The logcat line still
         * depends on isDebugEnabled but the file write does not, so with debug off the entry
         * reaches the file only.
         */
        fun debugToFile(TAG: String, info: String) {
            if (instance == null || !instance!!.enabled) {
                return
            }
            val s = getCallerInfo() + " " + info
            if (isDebugEnabled) {
                Log.d(TAG, s)
            }
            // The content starts with the literal "[TAG]:" before the tag value, so the first ]
            // that writeLog finds is this one, and the line break lands right after it.
            FileLogWriter.writeLog("[TAG]:$TAG - $s")
        }

        /**
         * Uses the same enabled check as debugToFile. The file gets the tag, the caller prefix, a
         * space, info, a newline and e's toString, whether or not isErrorEnabled is set.
         */
        fun errorToFileWithThrowable(TAG: String, info: String, e: Throwable?) {
            if (instance == null || !instance!!.enabled) {
                return
            }
            val s = getCallerInfo() + " " + info
            val i = s + "\n"
            val m = (i + e)
            if (isErrorEnabled) {
                Log.e(TAG, (m + "\n" + e))
            }
            FileLogWriter.writeLog("$TAG: ${m}")
        }

        /**
         * Holds the log directory and one shared single-thread executor. initLogDirectory must run
         * before writeLog because the directory starts null.
         */
        object FileLogWriter {
            val datePattern: String
                get() = "yyyy_MM_dd"
            val timestampPattern: String
                get() = "yy-MM-dd HH:mm:ss"

            var logDirectory: String? = null
            /**
             * Builds a new formatter on every read, so each writeLog picks the current day's file
             * and a new file starts once the day changes.
             */
            val dateString: String
                get() = SimpleDateFormat(datePattern, Locale.CHINA).format(Date())
            var timestampFormat = SimpleDateFormat(timestampPattern, Locale.CHINA)

            fun getTimestamp(): String {
                return timestampFormat.format(Date())
            }

            var writeExecutor: ExecutorService? =
                Executors.newSingleThreadExecutor()

            /**
             * Creates the directory and the file on the caller's thread, and queues only the
             * append. The single-thread executor runs tasks one at a time in submission order, so
             * entries keep their call order.
             */
            fun writeLog(content: String) {
                val pattern = "]"
                // Adds a space and a line break after the first ] only. For "Net:
                // [(Main.kt:42)#load]: x" the line breaks right after the caller prefix.
                val modifiedContent: String = Regex(pattern).replaceFirst(content, "] \n")
                // 检查日志目录，如果不存在，则创建
                val dir = File(logDirectory)
                if (!dir.exists() || !dir.isDirectory) {
                    dir.mkdirs()
                }
                // 获取当前日期的日志文件
                val logFile = File(dir, "log_$dateString.txt")

                // 如果日志文件尚不存在，则创建它
                if (!logFile.exists()) {
                    // A creation failure is only printed, and the write is still queued.
                    try {
                        logFile.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                // Each entry has a blank line before and after it and starts with the yy-MM-dd
                // HH:mm:ss time in brackets.
                val logEntry = "\n[${getTimestamp()}]$modifiedContent\n\n"

                // 使用Executor来执行文件写入
                writeExecutor!!.execute(FileWriteTask(logFile, false, logEntry))
            }

            /**
             * Stores the directory for later writes and deletes the regular files in it that were
             * last modified more than days ago. Subdirectories are left alone.
             */
            fun initLogDirectory(basePath: String, days: Int) {
                logDirectory = basePath
                val dir = File(basePath)
                if (!File(basePath).exists()) {
                    File(basePath).mkdirs()
                }
                if (dir.exists()) {
                    val files: Array<File>? = dir.listFiles()
                    // The 24L makes the product Long before it grows large: 30 days is
                    // 2,592,000,000 ms, which is above Int's maximum of 2,147,483,647. With days =
                    // 7 the result is 604,800,000 ms.
                    val maxAge: Long = days * 24L * 60 * 60 * 1000
                    if (files != null) {
                        for (file in files) {
                            if (file.isFile) {
                                val lastUpdateTime = file.lastModified()
                                val currentTime = System.currentTimeMillis()
                                // Keeps files whose age is at most maxAge. With days = 0, every
                                // file modified before now is deleted.
                                if (!(currentTime - lastUpdateTime > maxAge)) {
                                    continue
                                }
                                // 删除超过最大年龄的文件
                                file.delete()
                            }
                        }
                    }
                }
            }


        }


    }
}
