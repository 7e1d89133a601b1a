package cn.selvalio.rlm.api.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName as b_2

class UcloudResponse : UcloudBaseResponse() {
    /**
     * Data and DataSet stay as untyped JsonElement values; callers read them further.
     */
    @b_2("Data")
    var data: JsonElement? = null
    @b_2("DataSet")
    var dataSet: JsonElement? = null
}
