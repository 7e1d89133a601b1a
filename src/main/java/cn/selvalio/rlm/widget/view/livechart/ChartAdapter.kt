package cn.selvalio.rlm.widget.view.livechart

import android.content.Context
import android.graphics.Rect
import chart.ChartData

/**
 * Holds the points of a LiveChartView (one column each) and picks the ones inside the visible
 * window. A range is [start, end) over items; null when nothing falls inside.
 */
class ChartAdapter<T>(val context: Context, val dataList: MutableList<ChartData<T>>, val columnWidth: Int) {

    /**
     * This is the same list as dataList, so locking items takes the same monitor that
     * LiveChartView.appendData takes on dataList.
     */
    val items: MutableList<ChartData<T>> get() = dataList

    class DataRange<T>(val start: Int, val end: Int, val items: List<ChartData<T>>)

    /** Points whose column overlaps the window horizontally. */
    fun getScrollingRange(window: Rect): DataRange<T>? = synchronized(items) {
        var start = -1
        var end = -1
        for ((i, data) in items.withIndex()) {
            // The comparisons are strict, so a column that only touches a window edge is left out.
            if (data.rect.right > window.left && data.rect.left < window.right) {
                if (start < 0) start = i
                end = i + 1
            }
        }
        /**
         * The sublist is copied, so the caller can iterate it after the lock is released.
         */
        if (start < 0) null else DataRange(start, end, ArrayList(items.subList(start, end)))
    }

    /** The newest points that fit in the window's width, packed from its left edge. */
    fun getFixedRange(window: Rect): DataRange<T>? = synchronized(items) {
        if (items.isEmpty() || columnWidth <= 0) return null
        // Example: a 95px window with 10px columns holds 9 points, and a window narrower than one
        // column still gets 1.
        val count = maxOf(1, window.width() / columnWidth)
        val start = maxOf(0, items.size - count)
        DataRange(start, items.size, ArrayList(items.subList(start, items.size)))
    }
}
