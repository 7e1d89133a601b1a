package event

import events.ViewEvent

/**
 * The user logged out in the user center.
 */
class LogoutEvent : ViewEvent(Type.LoginWithAccount)
