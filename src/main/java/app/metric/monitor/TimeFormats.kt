package app.metric.monitor

import log.TimeUtil
import java.text.SimpleDateFormat

// The formats the dashboard code asks TimeUtil for, which TimeUtil keeps private.

/** Clock time of a metric value or its receipt. */
fun TimeUtil.TimeFormatter.getFormatter() = SimpleDateFormat("HH:mm:ss")

/** Clock time of a received-values row. */
fun TimeUtil.TimeFormatter.getTimeFormat() = SimpleDateFormat("HH:mm:ss")

/** Date and time of a subscription-status row and of a metric log line. */
fun TimeUtil.TimeFormatter.dateTimeFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

/** A live-chart column label (seconds) and the label of the newest column (clock time). */
fun TimeUtil.TimeFormatter.labelFormat() = SimpleDateFormat("ss")

fun TimeUtil.TimeFormatter.lastLabelFormat() = SimpleDateFormat("HH:mm:ss")

/** Bytes in a kilobyte, the step between the size units of a received frame. */
fun TimeUtil.TimeFormatter.byteUnit() = 1024L
