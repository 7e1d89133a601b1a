package app.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Alarm total and read count of one product; unread is their difference.
 */
class OwnAlarmCount : Product() {
    /**
     * Filled from TotalCount or, in responses that use it, AlarmsCount.
     */
    @JsonKey("TotalCount", alternate = ["AlarmsCount"])
    var totalCount: Int = 0

    @JsonKey("ReadCount")
    var readCount: Int = 0
}
