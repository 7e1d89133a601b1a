package app.model

import jsonkey.JsonKey

/**
 * Per-resource alarm counts, null when absent.
 */
class ResourcesAlarmResult : BaseModel() {

    @JsonKey("ResourcesOwnAlarm")
    var resourcesOwnAlarm: List<ResourceAlarmCount>? = null


}
