/*
 * Holds the Products array as Gson reads it; it stays null if that key is absent.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class ProductList : BaseModel() {
    @JsonKey("Products")
    var products: List<Product>? = null
}
