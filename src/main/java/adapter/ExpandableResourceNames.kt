package adapter

import app.model.ExpandableResource
import app.model.ProductResource

// The names the search screen and its adapter give these model members.

var ExpandableResource.expanded: Boolean
    get() = isExpanded
    set(value) { isExpanded = value }

/**
 * Another name for dashboards; reading one is reading the other.
 */
val ProductResource.dashboardItems get() = dashboards
