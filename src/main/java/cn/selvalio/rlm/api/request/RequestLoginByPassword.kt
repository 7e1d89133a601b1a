/*
 * A LoginByPassword request built only through three public constructors that delegate to a
 * private one holding every field. The constructor used decides CaptchaType: none, Picture for a
 * session id plus code, or Behavior for challenge, validate and seccode.
 */
package cn.selvalio.rlm.api.request

class RequestLoginByPassword private constructor(
    val UserEmail: String,
    val Password: String,
    val SID: String? = null,
    val Code: String? = null,
    val Challenge: String? = null,
    val Validate: String? = null,
    val Seccode: String? = null

): UcloudBaseRequest(action = "LoginByPassword") {

    /**
     * Set only in the constructor bodies after delegation; the private constructor alone never
     * assigns it.
     */
    var CaptchaType: String ?=null

    constructor(account: String, password: String)
            : this(account, password, null, null) {
        this.CaptchaType = null
    }

    constructor(account: String, password: String, sid: String?, code: String?) :
            this(account, password, sid, code, null, null, null) {
        // Only sid decides the type: sid "abc" gives Picture, while a null sid leaves CaptchaType
        // null even if code is set.
        this.CaptchaType = if (sid==null) null else "Picture"
    }

    constructor(account: String, password: String, challenge: String?,
                validate: String?, secCode: String?) :
            this(account, password, null, null, challenge, validate, secCode) {
        // Only challenge decides the type: a null challenge leaves CaptchaType null even when
        // validate or secCode are supplied.
        this.CaptchaType = if(challenge==null) null else "Behavior"
    }

}
