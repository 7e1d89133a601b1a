package app.model

import jsonkey.JsonKey

/**
 * Total count shared by paged results, with a default of 0.
 */
open class CountedResult : BaseModel() {
    @JsonKey("TotalCount")
    var totalCount: Long = 0

}
