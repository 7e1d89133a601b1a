package app.model

import jsonkey.JsonKey

/**
 * The response holds per-product alarm counts.
 */
class ProductsAlarmResult : BaseModel() {
    @JsonKey("ProductsOwnAlarm")
    var productsOwnAlarm: List<OwnAlarmCount>? = null
}
