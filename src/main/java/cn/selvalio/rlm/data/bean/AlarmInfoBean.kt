package cn.selvalio.rlm.data.bean

import app.model.BaseModel
import com.google.gson.annotations.SerializedName as b_2

/**
 * Alarm record; numeric fields default to 0 and text fields to null when absent from the payload.
 */
class AlarmInfoBean : BaseModel() {

    @b_2("AlarmId")
    var id: Long = 0

    @b_2("Timestamp")
    var alarmTime: Long = 0

    @b_2("CreateTime")
    var createTime: Long = 0

    @b_2("Title")
    var title: String? = null

    @b_2("Content")
    var content: String? = null

    @b_2("ProductId")
    var productId: String? = null

    @b_2("ProductName")
    var productName: String? = null

    @b_2("ResourceId")
    var resourceId: String? = null

    @b_2("ResourceName")
    var resourceName: String? = null

    @b_2("CompanyId")
    var companyId: String? = null

    /**
     * Int flag, 0 by default.
     */
    @b_2("Read")
    var read: Int = 0

    companion object
}
