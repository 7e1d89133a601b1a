/*
 * Groups a dashboard's metric updates under its dashboard_id, with server and client receive
 * timestamps.
 */
package cn.selvalio.rlm.data.bean

import app.model.BaseModel
import com.google.gson.annotations.SerializedName

class DashboardSubscribeBean : BaseModel() {

    @SerializedName("dashboard_id")
    var dashboardId: String? = null

    @SerializedName("receive_timestamp")
    var receiveTimestamp: Long = 0

    @SerializedName("client_receive_timestamp")
    var clientReceiveTimestamp: Long = 0

    /**
     * Null rather than empty when no list is set, so check before iterating.
     */
    @SerializedName("metrics")
    var metrics: List<MetricSubscribeBean>? = null

    companion object
}
