/*
 * Gson model pairing a dashboard id with its list of MetricInfo entries, plus the inherited
 * TotalCount.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class DashboardMetrics : CountedResult() {
    @JsonKey("DashboardId")
    var dashboardId: String? = null

    @JsonKey("Metrics")
    var metrics: List<MetricInfo>? = null

}
