/*
 * RxJava error consumer that just prints each throwable's stack trace.
 */
package cn.selvalio.ularm

import io.reactivex.rxjava3.functions.Consumer

object ThrowablePrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
