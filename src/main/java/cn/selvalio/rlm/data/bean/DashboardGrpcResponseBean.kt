/*
 * Response whose payload is a DashboardSubscribeBean; msg_code uses the monitor package's RetCode
 * and defaults to Success.
 */
package cn.selvalio.rlm.data.bean

import app.model.ResponseMessage
import cn.selvalio.rlm.monitor.RetCode
import com.google.gson.annotations.SerializedName

class DashboardGrpcResponseBean : ResponseMessage<DashboardSubscribeBean>() {

    @SerializedName("msg_code")
    var msgCode: RetCode = RetCode.Success

    companion object
}
