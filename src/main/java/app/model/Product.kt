/*
 * Base of the product models, holding the id and name Gson reads from ProductId and ProductName.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

open class Product : BaseModel() {
    @JsonKey("ProductId")
    var productId: String? = null

    @JsonKey("ProductName")
    var productName: String? = null
}
