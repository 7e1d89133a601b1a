/*
 * Pairs a ProductResource with an isExpanded flag that is false until set. The resource itself has
 * no JsonKey, so Gson names it resource.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class ExpandableResource(var resource: ProductResource) : BaseModel() {

    @JsonKey("isExpanded")
    var isExpanded = false

}
