package m1

import events.ViewEvent

/**
 * The token could not be refreshed any more; action is the request that found it expired.
 */
class TokenExpiredEvent(val action: String) : ViewEvent(Type.OnUserTokenFail)
