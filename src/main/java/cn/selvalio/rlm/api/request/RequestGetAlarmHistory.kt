/*
 * A paged alarm request; Unread may stay null, and paging starts at offset 0 with a limit of 20.
 */
package cn.selvalio.rlm.api.request

class RequestGetAlarmHistory (
    var Unread: Int ?= null,
    var Offset: Long = 0L,
    var Limit: Int = 20
) : UcloudBaseRequest(
    action = "GetRLMAlarms"
)
