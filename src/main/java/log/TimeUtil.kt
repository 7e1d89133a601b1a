/*
 * Formats times and durations for display using SimpleDateFormat objects shared in the companion.
 * Several getters return the same object: getFormatter, getTimeFormat and lastLabelFormat all
 * return the HH:mm:ss formatter, and getDateTimeFormat and dateTimeFormat share the full one, so a
 * setting changed through one is seen through all. formatDuration turns a count in a given unit
 * into hour, minute and second text. formatTimeAgo turns an epoch timestamp, in seconds or
 * milliseconds, into relative text.
 */
package log

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.ceil

class TimeUtil {

    companion object TimeFormatter {
        /**
         * Created without a Locale or time zone, so each formatter uses the device defaults in
         * effect when the companion is initialised.
         */
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        private val monthDayTimeFormat = SimpleDateFormat("MM-dd HH:mm:ss")
        private val timeFormat = SimpleDateFormat("HH:mm:ss")
        private val secondFormat = SimpleDateFormat("ss")

        fun getDateTimeFormat(): SimpleDateFormat = dateTimeFormat

        // the alarm notification's time (ServiceBroadcastReceiver)
        fun getMonthDayTimeFormat(): SimpleDateFormat = monthDayTimeFormat

        // the formats the dashboard code reads: metric and received times, status rows, chart labels
        fun getFormatter(): SimpleDateFormat = timeFormat

        fun getTimeFormat(): SimpleDateFormat = timeFormat

        fun dateTimeFormat(): SimpleDateFormat = dateTimeFormat

        /**
         * Returns the seconds-only formatter, which gives e.g. "07".
         */
        fun labelFormat(): SimpleDateFormat = secondFormat

        fun lastLabelFormat(): SimpleDateFormat = timeFormat

        /** Bytes in a kilobyte, the step between the size units of a received frame. */
        fun byteUnit() = bufferSize.toLong()

        /**
         * Negative input gives the unknown text, and zero gives zero seconds whatever the unit.
         * Units other than hours, minutes, seconds and milliseconds also give the unknown text.
         */
        fun formatDuration(
            l: Long,
            timeUnit: TimeUnit = TimeUnit.MILLISECONDS
        ): String {
            if (l < 0) {
                return "未知"
            } else if (l == 0L) {
                return "0 秒"
            }
            return when (timeUnit) {
                TimeUnit.HOURS -> "$l 小时"
                TimeUnit.MINUTES -> {
                    // Splits minutes into hours and the remainder: 135 gives "2 小时 15 分钟", 120
                    // gives "2 小时", and 45 gives " 45 分钟" with a leading space.
                    val time = l.toUInt()
                    val m = time % 60u
                    val h = time / 60u
                    val buf = StringBuilder()
                    if (h > 0u) {
                        buf.append("$h 小时")
                        if (m > 0u) {
                            buf.append(" $m 分钟")
                        }
                    } else {
                        buf.append(" $time 分钟")
                    }
                    buf.toString()
                }
                // 3725 s splits into 1 h, 2 min and 5 s. When hours are present, seconds are
                // printed only if minutes are too, so 3605 gives "1 小时".
                TimeUnit.SECONDS -> {
                    val time = l.toUInt()
                    val s = time % 60u
                    val m = (time / 60u) % 60u
                    val h = (time / 60u) / 60u
                    val buf = StringBuilder()
                    if (h > 0u) {
                        buf.append("$h 小时")
                        if (m > 0u) {
                            buf.append(" $m 分钟")
                            if (s > 0u) {
                                buf.append(" $s 秒")
                            }
                        }
                    } else if (m > 0u) {
                        buf.append(" $m 分钟")
                        if (s > 0u) {
                            buf.append(" $s 秒")
                        }
                    } else {
                        buf.append(" $s 秒")
                    }
                    buf.toString()
                }
                TimeUnit.MILLISECONDS -> {
                    // Below one second, the raw milliseconds are shown followed by ms.
                    if (l < 1000) {
                        return "$l ms"
                    }
                    // Rounds up to whole seconds: 1500 becomes 2, and 61001 becomes 62, which is
                    // shown as " 1 分钟 2 秒".
                    val time = ceil((l * 1.0) / 1000).toUInt()
                    val sec = time % 60u
                    val min = (time / 60u) % 60u
                    val hour = (time / 60u) / 60u
                    val buf = StringBuilder()
                    if (hour > 0u) {
                        buf.append("$hour 小时")
                        if (min > 0u) {
                            buf.append(" $min 分钟")
                            if (sec > 0u) {
                                buf.append(" $sec 秒")
                            }
                        }
                    } else if (min > 0u) {
                        buf.append(" $min 分钟")
                        if (sec > 0u) {
                            buf.append(" $sec 秒")
                        }
                    } else {
                        buf.append(" $sec 秒")
                    }
                    buf.toString()
                }
                else -> {
                    "未知"
                }
            }
        }

        /**
         * Times on the same calendar day give seconds, minutes or a clock time. Otherwise the
         * result is whole days, or years once the gap reaches the length of ts's year.
         */
        fun formatTimeAgo(timestamp: Long): String {
            val now = System.currentTimeMillis()
            var ts = timestamp
            // a timestamp given in seconds is converted to milliseconds
            if (now.toString().length - timestamp.toString().length >= 3) {
                ts *= 1000
            }
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.timeInMillis = ts
            val nowCal = Calendar.getInstance(Locale.getDefault())
            nowCal.timeInMillis = now
            val diff = now - ts
            val dif = abs(diff)
            val dayDiff: Int
            val yearDiff = nowCal[Calendar.YEAR] - cal[Calendar.YEAR]
            // Counts the days between the two calendar dates, not 24-hour periods.
            dayDiff = when (yearDiff) {
                0 -> {
                    val now1 = nowCal[Calendar.DAY_OF_YEAR]
                    val ts1 = cal[Calendar.DAY_OF_YEAR]
                    now1 - ts1
                }
                1 -> {
                    // Adds the days left in the earlier year to today's day of year: day 3 against
                    // day 364 of a 365-day year gives 3 + 365 - 364 = 4.
                    nowCal[Calendar.DAY_OF_YEAR] + cal.getActualMaximum(Calendar.DAY_OF_YEAR) - cal[Calendar.DAY_OF_YEAR]
                }
                else -> {
                    // For a gap of two or more years this value is not shown, because yearDiff >=
                    // 2 selects the year text below.
                    44
                }
            }
            return if (yearDiff == 0 && dayDiff == 0) {
                // Up to 10,000 ms either way, inclusive, counts as just now.
                if (dif in 0..10000) {
                    "刚刚"
                } else {
                    // The sign of diff picks the suffix: a positive diff means ts lies in the
                    // past.
                    val suffix = if (diff > 0) "前" else "后"
                    when {
                        // Integer division truncates: 59,999 ms gives 59 seconds, and 3,599,999 ms
                        // gives 59 minutes.
                        dif < 60 * 1000 -> {
                            "${dif / 1000}秒$suffix"
                        }
                        dif < 60 * 60 * 1000 -> {
                            "${dif / (60 * 1000)}分钟$suffix"
                        }
                        else -> {
                            // A gap of an hour or more within the same day shows ts as an HH:mm:ss
                            // clock time.
                            timeFormat.format(Date(ts))
                        }
                    }
                }
            } else {
                // The year count is the calendar difference, so a gap across one year boundary
                // that reaches a full year's days reads 1.
                if (yearDiff >= 2 || dayDiff >= cal.getActualMaximum(Calendar.DAY_OF_YEAR)) {
                    "${nowCal[Calendar.YEAR] - cal[Calendar.YEAR]}年前"
                } else {
                    "${dayDiff}天前"
                }
            }
        }

        /**
         * Also read by byteUnit.
         */
        private const val bufferSize = 1024
    }

}
