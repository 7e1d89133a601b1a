/*
 * Item click listener that also reports when an item's checked state changes.
 */
package app.common

import android.view.View

interface OnItemCheckListener<T> : OnItemClickListener<T> {
    fun onItemCheck(view: View, position: Int, item: T, checked: Boolean)
}
