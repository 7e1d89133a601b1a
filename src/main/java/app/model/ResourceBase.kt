/*
 * Common parent giving resource models a nullable ResourceId and ResourceName.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

open class ResourceBase : BaseModel() {
    @JsonKey("ResourceId")
    var resourceId: String? = null

    @JsonKey("ResourceName")
    var resourceName: String? = null

}
