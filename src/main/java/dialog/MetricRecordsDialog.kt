/*
 * Lists subscription records in a vertical RecyclerView and follows the presenter's list updates.
 * It sets itself as the presenter's listener when its view is created and clears that on dismiss.
 * Each onSubscribedList call refreshes the whole adapter and scrolls to the last index of the list
 * it was given.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.MetricRecordAdapter
import app.metric.monitor.MetricPresenter
import app.ui.callbacks.MetricSubscribeListCallback
import cn.selvalio.rlm.R
import cn.selvalio.rlm.data.bean.MetricSubscribeBean
import log.DimenUtils

/**
 * Shows the list of subscription records, scrolling to the newest entry on each update. The
 * defaults let the fragment be recreated; after recreation it has no presenter and shows no records.
 */
class MetricRecordsDialog(

    private var handler: MetricPresenter? = null,

    private var listRecords: List<MetricSubscribeBean> = emptyList()

) : DialogFragment(),
    View.OnClickListener,
    MetricSubscribeListCallback {

    /**
     * Built in onCreateView with the list held at that moment, so records assigned later reach an
     * adapter only when the view is created again.
     */
    private lateinit var adapter: MetricRecordAdapter

    // The names the dashboard screen sets these by.
    var callback: MetricPresenter?
        get() = handler
        set(value) { handler = value }

    var records: List<MetricSubscribeBean>
        get() = listRecords
        set(value) { listRecords = value }

    private lateinit var recycler_records: RecyclerView

    /**
     * The records argument only supplies the scroll target; this list is never handed to the
     * adapter, which redraws from its own data.
     */
    override fun onSubscribedList(records: List<MetricSubscribeBean>) {

            adapter.notifyDataSetChanged()

            recycler_records.scrollToPosition(records.lastIndex)

    }

    override fun onClick(v: View?) {

        if (v?.id == R.id.image_close_records) {

            dismiss()

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // From here until onDismiss, the presenter's updates arrive at onSubscribedList.
        handler?.listener = this

        // The unit comes from the presenter's metric; without a presenter or metric, "" is passed.
        adapter = MetricRecordAdapter(

            requireContext(),

            listRecords,

            handler?.metric?.unit ?: ""

        )

        val layout = inflater.inflate(R.layout.dialog_metric_records, container, false)

        recycler_records = layout.findViewById(R.id.recycler_records)

        recycler_records.adapter = adapter

        // Vertical and not reversed, so the scroll to lastIndex brings the bottom of the list into
        // view.
        recycler_records.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        layout.findViewById<ImageButton>(R.id.image_close_records).setOnClickListener(this)

        return layout

    }

    override fun onDismiss(dialog: DialogInterface) {

        // Clears the registration before super so that no updates reach the closed dialog.
        handler?.listener = null

        super.onDismiss(dialog)

    }

    override fun onStart() {

        super.onStart()

        // Same window setup as the detail dialog: anchored to the bottom, as wide as the screen
        // less 40 px, and as tall as the screen less DimenUtils.dpToPx of 160f.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setWindowAnimations(R.style.dialog_animation)

        val windowParams = dialog?.window?.attributes

        windowParams?.gravity = Gravity.BOTTOM
        windowParams?.verticalMargin = 0.01f
        windowParams?.width = resources.displayMetrics.widthPixels - 40
        windowParams?.height = resources.displayMetrics.heightPixels - DimenUtils.dpToPx(requireContext(), 160f).toInt()

        dialog?.window?.attributes = windowParams

    }

}
