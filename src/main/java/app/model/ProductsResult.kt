/*
 * Counted list of product resources that can be sorted for display.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class ProductsResult : CountedResult() {

    @JsonKey("Resources")
    var resources: MutableList<ProductResource>? = null

    /**
     * Refreshes every resource's reportStatus before sorting, because ResourceComparator orders by
     * that field first. The sort reorders the mutable list in place, and a null list is left
     * alone.
     */
    fun sortResources() {
        resources?.let { resources ->

            var item: ProductResource

            for (index in resources.indices) {
                item = resources[index]

                item.updateReportStatus()
            }

            resources.sortWith(ResourceComparator)
        }
    }


}
