/*
 * Request body with an SN and an integer status. The two-argument constructor fills both, while
 * the no-argument one leaves sn null and status 0.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class SnStatusRequest() : BaseModel() {
    @JsonKey("SN")
    var sn: String? = null

    @JsonKey("status")
    var status = 0

    constructor(sn: String, status: Int) : this() {
        this.sn = sn
        this.status = status
    }
}
