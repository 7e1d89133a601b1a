package cn.selvalio.rlm.broadcast

import log.TimeUtil
import java.text.SimpleDateFormat

/** The "MM-dd HH:mm:ss" format the alarm notification shows its time in (TimeUtil keeps its own private). */
fun TimeUtil.TimeFormatter.getMonthDayTimeFormat() = SimpleDateFormat("MM-dd HH:mm:ss")
