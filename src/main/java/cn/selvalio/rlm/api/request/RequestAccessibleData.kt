/*
 * A request with no parameters that carries only the DownloadAccessibleData action.
 */
package cn.selvalio.rlm.api.request

class RequestAccessibleData() : UcloudBaseRequest(action = "DownloadAccessibleData")
