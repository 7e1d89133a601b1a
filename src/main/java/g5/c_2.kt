package g5

import org.greenrobot.eventbus.EventBus

/** The minified name of EventBus: b() the default bus, f post, l removeStickyEvent. */
object c_2 {
    fun b(): c_2 = this

    fun f(event: Any) = EventBus.getDefault().post(event)

    fun l(event: Any) = EventBus.getDefault().removeStickyEvent(event)
}
