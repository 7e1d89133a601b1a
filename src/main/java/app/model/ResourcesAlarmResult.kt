/*
 * Gson model for the ResourcesOwnAlarm list. alarms is a read-only alias that returns the same
 * list.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class ResourcesAlarmResult : BaseModel() {

    @JsonKey("ResourcesOwnAlarm")
    var resourcesOwnAlarm: List<ResourceAlarmCount>? = null

    val alarms: List<ResourceAlarmCount>?
        get() = resourcesOwnAlarm
}
