/*
 * Stores the public product list on the main activity and shows either the content state or the
 * error state with an empty-product message.
 */
package app.ui.callbacks

import app.model.ProductList
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.MainActivity
import io.reactivex.rxjava3.functions.Consumer
import log.Logger

class PublicProductsHandler(private val activity: MainActivity) : Consumer<ProductList> {
    override fun accept(productList: ProductList) {
        Logger.debug(activity.tag, "[Public Products]: $productList")
        // The safe call tolerates a null list.
        activity.products = productList?.products
        // A null or empty products value falls to the error branch.
        if (activity.products != null && activity.products!!.isNotEmpty()) {
            activity.setState(activity.stateContent)
        } else {
            activity.setState(activity.stateError)
            activity.holderFailed.showMessage(activity.getString(R.string.product_is_empty))
        }
    }
}
