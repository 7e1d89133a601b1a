package cn.selvalio.rlm.api.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class UcloudResponse : UcloudBaseResponse() {
    /**
     * Data and DataSet stay as untyped JsonElement values; callers read them further.
     */
    @SerializedName("Data")
    var data: JsonElement? = null
    @SerializedName("DataSet")
    var dataSet: JsonElement? = null
}
