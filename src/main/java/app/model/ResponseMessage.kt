/*
 * Generic response envelope holding a description, a string parameter, a body of type T and a raw
 * JSON parameter.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

import com.google.gson.JsonNull as NullResponseData
import com.google.gson.JsonElement as ResponseData

open class ResponseMessage<T> : BaseModel() {
    @JsonKey("msg_desc")
    var msgDesc: String? = null

    @JsonKey("msg_param")
    var msgParam: String? = null

    @JsonKey("body")
    var body: T? = null

    /**
     * Starts as JsonNull rather than null, so readers can call JsonElement methods without a null
     * check when the key is absent.
     */
    @JsonKey("msg_param_json")
    var jsonMsgParam: ResponseData = NullResponseData.INSTANCE

}
