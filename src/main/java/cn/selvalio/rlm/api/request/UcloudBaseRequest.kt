/*
 * Root of the request bodies: each subclass fixes its Action value through this constructor.
 */
package cn.selvalio.rlm.api.request

import app.model.BaseModel
import com.google.gson.annotations.SerializedName

open class UcloudBaseRequest(@SerializedName("Action") val action: String) : BaseModel()
