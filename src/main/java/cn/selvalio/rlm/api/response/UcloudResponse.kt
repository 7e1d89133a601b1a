package cn.selvalio.rlm.api.response

import com.google.gson.JsonElement as i_2
import com.google.gson.annotations.SerializedName as b_2

class UcloudResponse : UcloudBaseResponse() {
    /**
     * Data and DataSet stay as untyped i_2 values; callers read them further.
     */
    @b_2("Data")
    var data: i_2? = null
    @b_2("DataSet")
    var dataSet: i_2? = null
}
