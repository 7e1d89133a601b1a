/*
 * Item click listener that also reports other item events, each carrying an extra value of type S.
 */
package app.common

interface OnItemEventListener<T, S> : OnItemClickListener<T> {
    fun onItemEvent(position: Int, item: T, extra: S)
}
