/*
 * A paged DescribeMeasureItem request whose app id may be null, with offset 0 and limit 20 by
 * default.
 */
package cn.selvalio.rlm.api.request

class RequestDescribeResource(
    var MeasureAppId: String ?= null,
    var Offset: Int = 0,
    var Limit: Int = 20
) : UcloudBaseRequest(
    action = "DescribeMeasureItem"
)
