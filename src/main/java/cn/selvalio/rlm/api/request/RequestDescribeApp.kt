/*
 * A request with no parameters that carries only the DescribeMeasureApp action.
 */
package cn.selvalio.rlm.api.request

class RequestDescribeApp() : UcloudBaseRequest(action = "DescribeMeasureApp")
