/*
 * Shows the products as tags in a full-width popup. setDatas refills the list the adapter reads
 * and redraws it, and the adapter marks the tag at selectedIndex as selected. Tag taps go to
 * ProductsTagClickListener, which is given the popup itself.
 */
package cn.selvalio.rlm.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.metric.monitor.ProductsTagClickListener
import app.model.Product
import cn.selvalio.rlm.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 产品筛选弹窗: the products as tags; tapping one reports it to [selectListener].
 */
class ProductsPopup(context: Context) : PopupWindow(context) {

    /**
     * The adapter is built on this same list, so setDatas edits it in place rather than replacing
     * it.
     */
    val datas: MutableList<Product> = ArrayList()
    /**
     * It is only read while a tag view is built, so a change shows only after the next
     * notifyDataChanged.
     */
    var selectedIndex = 0
    var selectListener: ProductSelectListener? = null
    val adapter: TagAdapter<Product>

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_products, null, false)
        adapter = object : TagAdapter<Product>(datas) {
            override fun getView(parent: FlowLayout, position: Int, t: Product): View {
                return (LayoutInflater.from(parent.context).inflate(R.layout.item_product_tag, parent, false) as TextView).apply {
                    text = t.productName
                    // For example, selectedIndex 0 marks the first tag, and an index past the end
                    // marks none.
                    isSelected = position == selectedIndex
                }
            }
        }
        view.findViewById<TagFlowLayout>(R.id.popup_products_tags).apply {
            setAdapter(this@ProductsPopup.adapter)
            setOnTagClickListener(ProductsTagClickListener(this@ProductsPopup))
        }
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable and outside-touchable with a background set lets a tap outside the popup
        // close it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setDatas(products: List<Product>) {
        datas.clear()
        datas.addAll(products)
        adapter.notifyDataChanged()
    }

    interface ProductSelectListener {
        fun onProductSelected(position: Int, product: Product)
    }
}
