/*
 * Reports a click on a list item together with its view, position and data.
 */
package app.common

import android.view.View

interface OnItemClickListener<T> {
    fun onItemClick(view: View, position: Int, item: T)
}
