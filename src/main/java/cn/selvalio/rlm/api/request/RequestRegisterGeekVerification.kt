/*
 * A RegisterGeekVerification request whose only field is ClientType, fixed to "native".
 */
package cn.selvalio.rlm.api.request

class RequestRegisterGeekVerification: UcloudBaseRequest("RegisterGeekVerification"){
    val ClientType: String = "native"
}
