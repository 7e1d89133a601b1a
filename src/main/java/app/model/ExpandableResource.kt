package app.model

import jsonkey.JsonKey

/**
 * Wraps a resource with a UI expansion flag that starts collapsed.
 */
class ExpandableResource(var resource: ProductResource) : BaseModel() {

    @JsonKey("isExpanded")
    var isExpanded = false

}
