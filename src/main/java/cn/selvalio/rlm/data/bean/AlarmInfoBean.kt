/*
 * Holds one alarm record, with each field read from a capitalized JSON key named in
 * SerializedName. Number fields start at 0 and text fields at null.
 */
package cn.selvalio.rlm.data.bean

import app.model.BaseModel
import com.google.gson.annotations.SerializedName

class AlarmInfoBean : BaseModel() {

    @SerializedName("AlarmId")
    var id: Long = 0

    @SerializedName("Timestamp")
    var alarmTime: Long = 0

    @SerializedName("CreateTime")
    var createTime: Long = 0

    @SerializedName("Title")
    var title: String? = null

    @SerializedName("Content")
    var content: String? = null

    @SerializedName("ProductId")
    var productId: String? = null

    @SerializedName("ProductName")
    var productName: String? = null

    @SerializedName("ResourceId")
    var resourceId: String? = null

    @SerializedName("ResourceName")
    var resourceName: String? = null

    @SerializedName("CompanyId")
    var companyId: String? = null

    /**
     * Holds an Int flag, not a Boolean, and starts at 0.
     */
    @SerializedName("Read")
    var read: Int = 0

    companion object
}
