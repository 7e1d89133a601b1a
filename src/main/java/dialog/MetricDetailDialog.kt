/*
 * Shows one metric subscription in a dialog anchored to the bottom of the screen. It displays the
 * latest value, the delay between the metric's timestamp and its receipt on the client, and the
 * tags as key/value rows sorted by key. The dialog sets itself as the presenter's dataListener
 * when its view is created and clears that in onDismiss. onCreateView fills the value and delay
 * from the constructor's bean, while tag rows appear only once onSubscribed runs.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.metric.monitor.MetricPresenter
import app.ui.callbacks.MetricSubscribeCallback
import cn.selvalio.rlm.R
import cn.selvalio.rlm.data.bean.MetricSubscribeBean
import com.google.gson.JsonObject
import log.DimenUtils

/**
 * The default arguments allow creation with no arguments; such an instance has no presenter, so it
 * registers for nothing and shows "--".
 */
class MetricDetailDialog(

    var callback: MetricPresenter? = null,

    var bean: MetricSubscribeBean? = null

) : DialogFragment(),
    View.OnClickListener,
    MetricSubscribeCallback {

    companion object {

        const val DEFAULT_FLAGS = 0

    }

    /**
     * Ignores case, so the keys "a", "B" and "c" sort as a, B, c instead of the case-sensitive B,
     * a, c.
     */
    private val keyComparator: Comparator<String> = Comparator { first, second ->

        first.compareTo(second, ignoreCase = true)

    }

    private lateinit var container_metric_more_info: LinearLayout

    private lateinit var txt_status_metric_value: TextView

    private lateinit var txt_status_metric_delay: TextView

    override fun onSubscribed(bean: MetricSubscribeBean?) {

        txt_status_metric_value.text = bean?.value ?: "--"

        txt_status_metric_delay.text = bean?.let {

            // The delay is clientReceiveTimestamp minus timestamp; for example, 1250 - 1000 gives
            // 250 as the format argument.
            getString(R.string.text_subscribe_metric_elapsed, it.clientReceiveTimestamp - it.timestamp)

        } ?: "--"

        // The rows are rebuilt from scratch on each update so that tags from earlier updates do
        // not pile up.
        container_metric_more_info.removeAllViews()

        val tagsJson = bean?.tagsJson

        // When the tags are null or not a JsonObject, the section is left empty after the clear
        // above.
        if (tagsJson is JsonObject) {

            val keys = tagsJson.keySet().toMutableList()

            keys.sortWith(keyComparator)

            for (key in keys) {

                // Inflated against the container so it gets its layout params, but not attached;
                // addView attaches it.
                val itemView = layoutInflater.inflate(R.layout.item_kv_simple, container_metric_more_info, false)

                itemView.findViewById<TextView>(R.id.text_key).text = key

                itemView.findViewById<TextView>(R.id.text_value).text = tagsJson.get(key).asString

                container_metric_more_info.addView(itemView)

            }

        }

    }

    override fun onClick(v: View?) {

        if (v?.id == R.id.image_close) {

            dismiss()

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Registered before the lateinit views below are assigned, and onSubscribed writes to
        // those views.
        callback?.dataListener = this

        val layout = inflater.inflate(R.layout.dialog_metric_detail, container, false)

        txt_status_metric_value = layout.findViewById(R.id.txt_status_metric_value)
        txt_status_metric_value.text = bean?.value ?: "--"

        txt_status_metric_delay = layout.findViewById(R.id.text_elapsed)
        txt_status_metric_delay.text = bean?.let {

            getString(R.string.text_subscribe_metric_elapsed, it.clientReceiveTimestamp - it.timestamp)

        } ?: "--"

        container_metric_more_info = layout.findViewById(R.id.container_more_info)

        layout.findViewById<ImageButton>(R.id.image_close).setOnClickListener(this)

        return layout

    }

    override fun onDismiss(dialog: DialogInterface) {

        // Unregistered before super, so the presenter stops calling onSubscribed on the dismissed
        // dialog.
        callback?.dataListener = null

        super.onDismiss(dialog)

    }

    override fun onStart() {

        super.onStart()

        // Runs in onStart, after super has set up the dialog's window. It anchors the window to
        // the bottom with a vertical margin of 0.01 of the screen height. The width is the screen
        // width less 40 px (1080 gives 1040), and the height is the screen height less what
        // DimenUtils.dpToPx returns for 160f, truncated to Int.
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
