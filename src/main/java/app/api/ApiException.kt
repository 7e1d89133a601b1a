package app.api

import cn.selvalio.rlm.api.response.UcloudBaseResponse

/**
 * Raised for an API response whose RetCode is not 0; it carries that response so callers can read
 * response.retCode and response.message.
 */
class ApiException(val response: UcloudBaseResponse) :
    RuntimeException("[${response.retCode}] ${response.message ?: ""}")
