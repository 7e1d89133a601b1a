/*
 * Forwards a click on a metric subscription row to the adapter's item listener, with its position
 * and data.
 */
package adapter

import android.view.View
import cn.selvalio.rlm.data.bean.MetricSubscribeBean

class MetricSubscribeClickListener(private val adapter: MetricRecordAdapter, private val position: Int, private val metricData: MetricSubscribeBean) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.itemClickListener?.onItemClick(v, position, metricData)
    }
}
