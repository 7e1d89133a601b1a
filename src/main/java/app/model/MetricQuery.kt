/*
 * Request model for metric data using snake_case JSON keys: app id, metric name, tag filters,
 * start and end timestamps, and limit and offset. Every field is nullable and starts as null, and
 * the plain Gson in BaseModel.toString leaves null fields out of its output.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class MetricQuery : BaseModel() {
    @JsonKey("app_id")
    var appId: String? = null

    @JsonKey("metric_name")
    var metricName: String? = null

    @JsonKey("tag_filters")
    var tagFilters: List<TagFilter>? = null

    @JsonKey("start_timestamp")
    var startTimestamp: Long? = null

    @JsonKey("end_timestamp")
    var endTimestamp: Long? = null

    @JsonKey("limit")
    var limit: Int? = null

    @JsonKey("offset")
    var offset: Int? = null

}
