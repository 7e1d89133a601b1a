/*
 * Callback that delivers a single result string, which may be null.
 */
package app.animation

interface OnResultListener {
    fun onResult(result: String?)
}
