/*
 * Stores the loaded product list on the main activity, null included. It shows the content state
 * when there are products. A null or empty list shows the error state with the product-empty
 * message.
 */
package app.ui.callbacks

import app.model.ProductList
import log.Logger
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.MainActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * List success handler
 */
class ProductsResponseHandler(private val activity: MainActivity) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        val response = t as ProductList?
        Logger.debug(activity.tag, "[Products]: $response")
        val products = response?.products
        // Assigned before the check, so an empty result also replaces older products.
        activity.products = products
        if (products != null && products.isNotEmpty()) {
            activity.setState(activity.stateContent)
        } else {
            activity.setState(activity.stateError)
            val textId = R.string.product_is_empty
            activity.emptyHolder.showMessage(activity.getString(textId))
        }
    }
}
