/*
 * Base RecyclerView adapter that keeps the context, an optional item click listener and one
 * LayoutInflater built from that context at construction.
 */
package app.common

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<VH : RecyclerView.ViewHolder, T>(val context : Context) : RecyclerView.Adapter<VH>() {

    val tag = this.javaClass.simpleName

    var itemClickListener : OnItemClickListener<T>? = null // ItemClick With Data

    val inflater = LayoutInflater.from(context)
}
