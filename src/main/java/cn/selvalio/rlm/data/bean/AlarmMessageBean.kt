package cn.selvalio.rlm.data.bean

import app.model.BaseModel
import com.google.gson.annotations.SerializedName as b_2

/**
 * Envelope around one alarm; alarm stays null when the message carries none.
 */
class AlarmMessageBean : BaseModel() {

    @b_2("SN")
    var sn: String? = null

    @b_2("send_time")
    var sendTime: Long = 0

    @b_2("receive_time")
    var receiveTime: Long = 0

    @b_2("status")
    var status: Long = 0

    @b_2("alarm")
    var alarm: AlarmInfoBean? = null

    companion object
}
