/*
 * Callback that receives a new set of left, top, right and bottom edges.
 */
package app.animation

interface OnBoundsChangedListener {
    fun onBoundsChanged(left: Int, top: Int, right: Int, bottom: Int)
}
