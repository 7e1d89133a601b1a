/*
 * Gson model for the ProductsOwnAlarm list of per-product OwnAlarmCount entries.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class ProductsAlarmResult : BaseModel() {
    @JsonKey("ProductsOwnAlarm")
    var productsOwnAlarm: List<OwnAlarmCount>? = null
}
