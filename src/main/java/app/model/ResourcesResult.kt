/*
 * Gson model for a Resources list of ResourceStatus entries. resourceList simply returns that same
 * list.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class ResourcesResult : BaseModel() {
    @JsonKey("Resources")
    var resources: List<ResourceStatus>? = null

    val resourceList: List<ResourceStatus>?
        get() = resources
}
