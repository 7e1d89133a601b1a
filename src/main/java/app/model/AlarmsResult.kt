/*
 * Gson model for a counted list of alarms. It inherits TotalCount and reads the Alarms array,
 * which stays null when the key is absent.
 */
package app.model

import cn.selvalio.rlm.data.bean.AlarmInfoBean

import com.google.gson.annotations.SerializedName as JsonKey

class AlarmsResult : CountedResult() {
    @JsonKey("Alarms")
    var alarms: List<AlarmInfoBean>? = null

}
