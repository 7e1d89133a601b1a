/*
 * Reply type for postGeeTest: the shared envelope plus a Status flag and GeetestId, Model and
 * Challenge strings, each staying false or null when absent.
 */
package cn.selvalio.rlm.api.response

import com.google.gson.annotations.SerializedName

class UcloudGeeTestResponse : UcloudBaseResponse() {
    @SerializedName("Status")
    var status: Boolean = false
    @SerializedName("GeetestId")
    var geetestId: String? = null
    @SerializedName("Model")
    var model: String? = null
    @SerializedName("Challenge")
    var challenge: String? = null
}
