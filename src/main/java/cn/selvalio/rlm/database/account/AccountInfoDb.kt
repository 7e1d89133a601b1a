/*
 * Holds one stored account: its credentials, an optional session token, and its login and creation
 * times in milliseconds.
 */
package cn.selvalio.rlm.database.account

import app.model.BaseModel

class AccountInfoDb : BaseModel() {
    var account: String = ""
    var userId: String = ""
    var password: String = ""
    /**
     * logoutAccount sets this to null.
     */
    var token: String? = null
    var lastLoginTime: Long = 0L
    var createTime: Long = 0L
}
