package cn.selvalio.rlm.data.bean

import app.model.ResponseMessage
import cn.selvalio.rlm.alarm.RetCode
import com.google.gson.annotations.SerializedName as b_2

/**
 * Alarm stream reply; msgCode starts at Success until the payload sets it.
 */
class AlarmGrpcResponseBean : ResponseMessage<AlarmMessageBean>() {

    @b_2("msg_code")
    var msgCode: RetCode = RetCode.Success

    companion object
}
