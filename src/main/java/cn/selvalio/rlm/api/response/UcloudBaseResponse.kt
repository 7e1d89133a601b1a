/*
 * Envelope fields Gson fills from each reply; RetCode keeps its 0 default when the key is absent,
 * and Action and Message stay null.
 */
package cn.selvalio.rlm.api.response

import app.model.BaseModel
import com.google.gson.annotations.SerializedName

open class UcloudBaseResponse : BaseModel() {
    @SerializedName("RetCode")
    var retCode: Int = 0
    @SerializedName("Action")
    var action: String? = null
    @SerializedName("Message")
    var message: String? = null
}
