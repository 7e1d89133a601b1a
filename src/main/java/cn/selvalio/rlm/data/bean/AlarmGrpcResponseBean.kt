/*
 * Response whose payload is an AlarmMessageBean; msg_code uses the alarm package's RetCode and
 * defaults to Success.
 */
package cn.selvalio.rlm.data.bean

import app.model.ResponseMessage
import cn.selvalio.rlm.alarm.RetCode
import com.google.gson.annotations.SerializedName

class AlarmGrpcResponseBean : ResponseMessage<AlarmMessageBean>() {

    @SerializedName("msg_code")
    var msgCode: RetCode = RetCode.Success

    companion object
}
