/*
 * Holds one alarm message: its SN, the server send time, a reissue flag, and the nested alarm
 * record read from the "MsgCallBack" key.
 */
package cn.selvalio.ularm.data.bean

import o3.JsonField
import p1.BaseBean

/**
 * 阿拉姆报文正文
 */
class AlarmMessageBean : BaseBean() {

    companion object

    /** 报文SN */
    @JsonField("SN")
    var sn: String? = null
    /** 告警中心发出的时间戳 */
    @JsonField("send_time")
    var serverSendTime: Long = 0L
    /** 消息是否需要补发 */
    @JsonField("is_filled")
    var reissue: Int = 0
    @JsonField("MsgCallBack")
    var alarmInfo: AlarmInfoBean? = null
}
