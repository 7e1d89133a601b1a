/*
 * Keeps an in-memory list of status records and shows them in a vertical list inside a dialog
 * anchored to the bottom. addRecord can run before or after the view exists. Records always go
 * into the fragment's own list, and the adapter is told about an insert only once onCreateView has
 * created it. The adapter is an inner class that reads that same list. Each row shows a record's
 * subscription time, its status name and a duration formatted from lastValue.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseAdapter
import app.common.BaseViewHolder
import app.model.MetricSubscription
import cn.selvalio.rlm.R
import java.util.Date
import log.DimenUtils
import log.TimeUtil

class StatusRecordsDialog : DialogFragment(), View.OnClickListener {

    /**
     * Owned by the fragment and read directly by RecordAdapter, which makes it the only source of
     * rows; records live only in this instance.
     */
    private val records = mutableListOf<MetricSubscription>()

    /**
     * Null until onCreateView, so addRecord skips the notification before then; the first adapter
     * still shows earlier records through getItemCount.
     */
    private var adapter: RecordAdapter? = null

    /**
     * For example, with 3 records stored, the new one takes index 3 and the range (3, 1) is
     * announced.
     */
    fun addRecord(record: MetricSubscription) {

        records.add(record)

        // The new record was appended, so it sits at the last index
        adapter?.notifyItemRangeInserted(records.size - 1, 1)

    }

    override fun onClick(v: View?) {

        if (v?.id == R.id.image_close) {

            dismiss()

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // A new adapter is created each time the view is, and each one reads the same records
        // list.
        adapter = RecordAdapter(requireContext())

        val layout = inflater.inflate(R.layout.dialog_status_records, container, false)

        val recordsRecycler = layout.findViewById<RecyclerView>(R.id.recycler_status_records)

        // Vertical and not reversed, so records appear in the order they were added, top to
        // bottom.
        recordsRecycler.layoutManager = LinearLayoutManager(recordsRecycler.context, RecyclerView.VERTICAL, false)

        recordsRecycler.adapter = adapter

        layout.findViewById<ImageButton>(R.id.image_close).setOnClickListener(this)

        return layout

    }

    override fun onStart() {

        super.onStart()

        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setWindowAnimations(R.style.dialog_animation)

        val windowParams = dialog?.window?.attributes

        windowParams?.gravity = Gravity.BOTTOM
        windowParams?.verticalMargin = 0.01f
        windowParams?.width = resources.displayMetrics.widthPixels - 40
        windowParams?.height = resources.displayMetrics.heightPixels - DimenUtils.dpToPx(requireContext(), 160f).toInt()

        dialog?.window?.attributes = windowParams

    }

    /**
     * Inner so that it can reach the enclosing records; both getItemCount and binding use that
     * list directly.
     */
    private inner class RecordAdapter(context: Context) : BaseAdapter<RecyclerView.ViewHolder, MetricSubscription?>(context) {

        override fun getItemCount(): Int = records.size

        /**
         * The cast holds because onCreateViewHolder only ever creates a RecordViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            (holder as RecordViewHolder).bind(records[position], position)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            return RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_metric_status, parent, false))

        }

        private inner class RecordViewHolder(itemView: View) : BaseViewHolder<MetricSubscription>(itemView) {

            val timestampText: TextView = itemView.findViewById(R.id.txt_status_timestamp)

            val nameText: TextView = itemView.findViewById(R.id.txt_status_name)

            val elapsedText: TextView = itemView.findViewById(R.id.txt_status_elapsed)

            /**
             * Delegates to bind, which onBindViewHolder calls directly; bind does not use
             * position.
             */
            override fun bindItem(item: MetricSubscription, position: Int) = bind(item, position)

            fun bind(data: MetricSubscription, position: Int) {

                // subscribedAt goes into java.util.Date, which takes milliseconds since the epoch,
                // before formatting with TimeUtil.dateTimeFormat.
                timestampText.text = TimeUtil.dateTimeFormat().format(Date(data.subscribedAt))

                nameText.text = data.status.name

                // lastValue is shown as a duration through TimeUtil.formatDuration.
                elapsedText.text = TimeUtil.formatDuration(data.lastValue)

            }

        }

    }

}
