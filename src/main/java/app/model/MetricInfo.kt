/*
 * Gson model describing one metric: its id, name, unit and a Y axis range that defaults to 0
 * through 100 when YMin or YMax is missing.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class MetricInfo : BaseModel() {
    @JsonKey("MetricId")
    var metricId: String? = null

    @JsonKey("MetricName")
    var metricName: String? = null

    @JsonKey("Unit")
    var unit: String? = null

    @JsonKey("YMin")
    var yMin = 0

    @JsonKey("YMax")
    var yMax = 100
}
