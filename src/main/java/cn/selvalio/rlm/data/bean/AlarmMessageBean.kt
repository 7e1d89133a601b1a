/*
 * Wraps one alarm with its SN, send and receive times, and status. The alarm stays null unless one
 * is supplied.
 */
package cn.selvalio.rlm.data.bean

import app.model.BaseModel
import com.google.gson.annotations.SerializedName

class AlarmMessageBean : BaseModel() {

    @SerializedName("SN")
    var sn: String? = null

    @SerializedName("send_time")
    var sendTime: Long = 0

    @SerializedName("receive_time")
    var receiveTime: Long = 0

    @SerializedName("status")
    var status: Long = 0

    @SerializedName("alarm")
    var alarm: AlarmInfoBean? = null

    companion object
}
