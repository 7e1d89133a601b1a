/*
 * Tag tap handler for a products popup: a tap on the tag already selected is ignored and returns
 * false; any other tap moves the selection, redraws the tags and reports the position with its
 * data.
 */
package app.metric.monitor

import android.view.View
import cn.selvalio.rlm.ui.view.ProductsPopup
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class ProductsTagClickListener(val popup: ProductsPopup) :
    TagFlowLayout.OnTagClickListener {
    override fun onTagClick(
        view: View,
        position: Int,
        parent: FlowLayout
    ): Boolean {
        if (popup.selectedIndex == position) {
            return false
        }

        popup.selectedIndex = position
        popup.adapter.notifyDataChanged()
        if (popup.selectListener != null) {
            popup.selectListener!!.onProductSelected(
                position,
                popup.datas[position]
            )
        }

        return true
    }
}
