/*
 * Converts dp and sp to pixels with TypedValue.applyDimension and reads the screen size, both from
 * the context's display metrics. The shorter names only forward to these.
 */
package log

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * dp/sp to pixel conversion and screen size, from the context's display metrics.
 */
object DimenUtils {

    fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics

    /**
     * For example, at density 2.0, 16 dp gives 32 px; the result is a Float and is not rounded.
     */
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context))

    fun dp2px(context: Context, dp: Float): Float = dpToPx(context, dp)

    fun dp(context: Context, dp: Float): Float = dpToPx(context, dp)

    /**
     * sp also scales by the user's font size, so it can differ from dp at the same density.
     */
    fun spToPx(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(context))

    fun sp2px(context: Context, sp: Float): Float = spToPx(context, sp)

    /**
     * The metrics are read on each call, so a configuration change shows up on the next call.
     */
    fun getScreenWidth(context: Context): Int = getDisplayMetrics(context).widthPixels

    fun getScreenHeight(context: Context): Int = getDisplayMetrics(context).heightPixels

    fun screenWidth(context: Context): Int = getScreenWidth(context)

    fun screenHeight(context: Context): Int = getScreenHeight(context)

    fun getScreenW(context: Context): Int = getScreenWidth(context)

    fun getScreenH(context: Context): Int = getScreenHeight(context)
}
