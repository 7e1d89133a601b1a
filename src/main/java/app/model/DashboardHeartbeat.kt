package app.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The metric server's heartbeat: when it sent it (ms).
 */
class DashboardHeartbeat : BaseModel() {
    /**
     * Stays 0 when the payload has no timestamp key.
     */
    @JsonKey("timestamp")
    var timestamp: Long = 0
}
