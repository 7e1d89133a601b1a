/*
 * Gson model for a product resource and its dashboards. updateReportStatus condenses the
 * dashboards' statuses into this object's reportStatus, which ResourceComparator later sorts on.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class ProductResource : ResourceBase() {
    @JsonKey("ProductId")
    var productId: String? = null

    @JsonKey("ProductName")
    var productName: String? = null

    @JsonKey("Dashboards")
    var dashboards: MutableList<DashboardItem>? = null

    @JsonKey("ReportStatus")
    var reportStatus: Int = 0

    /**
     * Counts the dashboards with status 1 and stores that count if it is above zero. Otherwise it
     * stores -1 when no dashboard has status 0, and 0 when at least one does; other status values
     * are ignored. For example, statuses [1,0,1] give 2, [0,2] give 0, and [2] or an empty list
     * give -1. A null list leaves reportStatus unchanged.
     */
    fun updateReportStatus() {

        dashboards?.let { dashboards ->

            var reportStatus = 0

            var normal = true

            var errorCount = 0

            var item: DashboardItem

            for (index in dashboards.indices) {
                item = dashboards[index]

                if (item.reportStatus == 1) {
                    errorCount++
                } else if (item.reportStatus == 0) {
                    normal = false
                }
            }

            // The error count takes priority, so a list that mixes 1 and 0 still reports the
            // count.
            if (errorCount > 0) {
                reportStatus = errorCount
            } else if (normal) {
                reportStatus = -1
            }

            this.reportStatus = reportStatus
        }
    }


}
