package app.model

import jsonkey.JsonKey

/**
 * Shared id and name fields for resource models.
 */
open class ResourceBase : BaseModel() {
    @JsonKey("ResourceId")
    var resourceId: String? = null

    @JsonKey("ResourceName")
    var resourceName: String? = null

}
