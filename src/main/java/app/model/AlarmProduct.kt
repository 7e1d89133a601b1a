package app.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * A product with its alarm switch: status 1 is on, 2 is off.
 */
class AlarmProduct : Product() {
    @JvmField
    @JsonKey("Status")
    var status: Int = 0

    fun setStatus(status: Int) {
        this.status = status
    }
}
