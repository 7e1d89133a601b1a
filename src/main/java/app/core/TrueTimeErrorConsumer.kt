package app.core

import io.reactivex.functions.Consumer

import log.Logger

/**
 * Error side of the TrueTime sync started by the Application: a failed sync is logged, and TrueTime
 * stays uninitialised until a later sync succeeds.
 */
class TrueTimeErrorConsumer private constructor() : Consumer<Throwable> {
    /**
     * The private constructor makes instance the only object, so share it rather than making
     * another.
     */
    companion object {
        val instance = TrueTimeErrorConsumer()
    }

    override fun accept(t: Throwable) {
        Logger.errorWithThrowable("TrueTime", "[TrueTimeRx]: sync failed", t)
    }
}
