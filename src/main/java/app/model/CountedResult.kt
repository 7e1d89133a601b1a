/*
 * Base for results that carry a TotalCount, which defaults to 0 when the JSON omits it.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

open class CountedResult : BaseModel() {
    @JsonKey("TotalCount")
    var totalCount: Long = 0

}
