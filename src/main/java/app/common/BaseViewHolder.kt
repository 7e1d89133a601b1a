/*
 * Base ViewHolder whose subclasses fill the item view from one item and its adapter position.
 */
package app.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView : View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindItem(item: T, position: Int)
    protected val tag = this.javaClass.simpleName
}
