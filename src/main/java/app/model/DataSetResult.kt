package app.model

import jsonkey.JsonKey

/**
 * A list of user records, null when absent.
 */
class DataSetResult : BaseModel() {
    @JsonKey("DataSet")
    var dataSet: List<UserInfo>? = null

}
