/*
 * isPublic picks the action once, when the object is built: true sends GetRLMAppPublicMetrics,
 * false sends GetRLMAppMetrics.
 */
package cn.selvalio.rlm.api.request

class RequestGetMetricsByDashboardId(
    var DashboardId: Int?=null,
    var isPublic:Boolean = false)
    : UcloudBaseRequest(action = if(isPublic)"GetRLMAppPublicMetrics" else"GetRLMAppMetrics")
