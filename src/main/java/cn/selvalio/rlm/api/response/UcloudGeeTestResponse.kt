package cn.selvalio.rlm.api.response

import com.google.gson.annotations.SerializedName as b_2

class UcloudGeeTestResponse : UcloudBaseResponse() {
    /**
     * Defaults to false when the response omits Status.
     */
    @b_2("Status")
    var status: Boolean = false
    @b_2("GeetestId")
    var geetestId: String? = null
    @b_2("Model")
    var model: String? = null
    @b_2("Challenge")
    var challenge: String? = null
}
