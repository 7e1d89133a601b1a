package events

/**
 * Base of the EventBus events the screens receive in onViewEvent; type says what happened.
 */
open class ViewEvent(val type: Type) {

    /**
     * Same value as type, under a second name.
     */
    val eventType: Type
        get() = type

    /**
     * Order matters: screens switch on the ordinal (0 = message from the services, 1 = new alarm).
     * MainActivity reads the first two under its own names.
     */
    enum class Type {
        TRANSIENT_NETWORK_PROBLEM,
        RELOAD_DATA,
        ALARM_UPDATED,
        OnUserTokenFail,
        ChangeLoginAccount,
        LoginWithAccount,
        /**
         * Add new types after these so ordinals 0 and 1, which screens switch on, stay put.
         */
        METRIC_SUBSCRIBE;

        companion object {
            /**
             * These are aliases, not new constants: NetworkStateProblem is
             * TRANSIENT_NETWORK_PROBLEM, ordinal 0.
             */
            val NetworkStateProblem = TRANSIENT_NETWORK_PROBLEM
            val MainOnAlarmReceived = RELOAD_DATA
        }
    }
}
