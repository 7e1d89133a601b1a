/*
 * Request body carrying one SN. The no-argument constructor leaves it null for Gson.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class SnRequest() : BaseModel() {
    @JsonKey("SN")
    var sn: String? = null

    constructor(sn: String) : this() {
        this.sn = sn
    }
}
