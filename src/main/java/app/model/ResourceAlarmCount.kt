/*
 * Per-resource alarm tally holding AlarmsCount and ReadCount, both defaulting to 0.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class ResourceAlarmCount : ResourceBase() {
    @JsonKey("AlarmsCount")
    var alarmsCount: Int = 0

    @JsonKey("ReadCount")
    var readCount: Int = 0


}
