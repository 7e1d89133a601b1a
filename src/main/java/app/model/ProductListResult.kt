package app.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Products with their alarm switches; read as productList and as alarmProducts.
 */
class ProductListResult : BaseModel() {
    /**
     * Gson fills this from Products or AlarmProducts, whichever key the response carries.
     */
    @JsonKey("Products", alternate = ["AlarmProducts"])
    var productList: List<AlarmProduct>? = null

    val alarmProducts: List<AlarmProduct>?
        get() = productList
}
