package chart

import android.graphics.Rect

/**
 * One point of a live chart: its value (null draws a gap), whether it is real or a repeat of the
 * last value, its times, and the column rect the chart view gives it when the point is added.
 */
class ChartData<T>(var value: T?, var pointType: PointType = PointType.REAL) {

    enum class PointType { REAL, SIMULATE }

    var timestamp: Long = 0L
    var clientTime: Long = 0L
    var receiveTimestamp: Long = 0L
    var clientReceiveTimestamp: Long = 0L

    var rect: Rect = Rect()
}
