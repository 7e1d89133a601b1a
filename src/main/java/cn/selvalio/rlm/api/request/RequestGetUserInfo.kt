/*
 * A request with no parameters that sends only the GetUserInfo action.
 */
package cn.selvalio.rlm.api.request

class RequestGetUserInfo: UcloudBaseRequest(action = "GetUserInfo")
