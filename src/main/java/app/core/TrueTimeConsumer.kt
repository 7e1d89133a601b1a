/*
 * An Rx consumer that logs a received Date's epoch millis next to the device's current clock,
 * tagged with the application class name.
 */
package app.core

import cn.selvalio.rlm.UlarmApplication

import io.reactivex.functions.Consumer

import java.util.Date

import log.Logger

class TrueTimeConsumer(private val app: UlarmApplication) : Consumer<Any?> {

    @Throws(Exception::class)
    override fun accept(o: Any?) {

        // The cast requires every emitted item to be a Date; any other value makes accept throw
        // ClassCastException.
        Logger.log(
                app.javaClass.simpleName,
                "[TrueTimeRx]:${(o as Date).time} [local]:${System.currentTimeMillis()}"
        )

    }
}
