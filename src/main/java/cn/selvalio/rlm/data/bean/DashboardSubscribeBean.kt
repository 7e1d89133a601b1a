package cn.selvalio.rlm.data.bean

import app.model.BaseModel
import com.google.gson.annotations.SerializedName as b_2

/**
 * Metrics stays null, not empty, when the payload omits the list.
 */
class DashboardSubscribeBean : BaseModel() {

    @b_2("dashboard_id")
    var dashboardId: String? = null

    @b_2("receive_timestamp")
    var receiveTimestamp: Long = 0

    @b_2("client_receive_timestamp")
    var clientReceiveTimestamp: Long = 0

    @b_2("metrics")
    var metrics: List<MetricSubscribeBean>? = null

    companion object
}
