/*
 * Open Gson model holding a server_time Long, which is 0 if missing.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

open class ServerTime : BaseModel() {
    @JsonKey("server_time")
    var serverTime: Long = 0
}
