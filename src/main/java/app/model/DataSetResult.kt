/*
 * Gson model wrapping the DataSet array of UserInfo records.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

class DataSetResult : BaseModel() {
    @JsonKey("DataSet")
    var dataSet: List<UserInfo>? = null

}
