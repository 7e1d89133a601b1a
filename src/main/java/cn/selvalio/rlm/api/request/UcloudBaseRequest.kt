package cn.selvalio.rlm.api.request

import app.model.BaseModel

/**
 * Action names the API operation; every subclass passes its own fixed action string to this
 * constructor.
 */
open class UcloudBaseRequest(val Action: String) : BaseModel()
