/*
 * Gson model for one dashboard entry: its id, name, filter list, port, data type, report status
 * and URL.
 */
package app.model

import cn.selvalio.rlm.data.DashboardDataType

import com.google.gson.annotations.SerializedName as JsonKey

class DashboardItem : BaseModel() {

    @JsonKey("DashboardId")
    var dashboardId: String? = null

    @JsonKey("DashboardName")
    var dashboardName: String? = null

    @JsonKey("Filter")
    var filter: List<Any>? = null

    @JsonKey("Port")
    var port: Int = 0

    /**
     * Defaults to the NUMBER type code of DashboardDataType when the JSON lacks DataType.
     */
    @JsonKey("DataType")
    var dataType: Int = DashboardDataType.NUMBER.type

    /**
     * Defaults to 1, which ProductResource.updateReportStatus counts as an error entry.
     */
    @JsonKey("ReportStatus")
    var reportStatus: Int = 1

    @JsonKey("Url")
    var url: String = ""

}
