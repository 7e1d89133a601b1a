package cn.selvalio.rlm.api.response

import app.model.BaseModel
import com.google.gson.annotations.SerializedName as b_2

open class UcloudBaseResponse : BaseModel() {
    /**
     * Defaults to 0 when the response omits RetCode.
     */
    @b_2("RetCode")
    var retCode: Int = 0
    @b_2("Action")
    var action: String? = null
    @b_2("Message")
    var message: String? = null
}
