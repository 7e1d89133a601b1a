package app.model

import jsonkey.JsonKey

/**
 * The resource list is null when the key is absent.
 */
class ResourcesResult : BaseModel() {
    @JsonKey("Resources")
    var resources: List<ResourceStatus>? = null


}
