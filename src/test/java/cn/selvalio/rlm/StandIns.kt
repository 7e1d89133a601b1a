package cn.selvalio.rlm

import android.app.Activity
import android.os.Looper
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import standin.AlarmForwardServer
import standin.ApiServer
import standin.NtpServer
import java.time.Duration

/**
 * The stand-in servers on 127.0.0.1 (started before the Application is made, so the settings point
 * at them) and a main-looper runner whose clock follows the real one while answers arrive.
 */
object StandIns {
    lateinit var api: ApiServer
    lateinit var ntp: NtpServer
    lateinit var alarms: AlarmForwardServer

    /**
     * Port 0 lets the system pick a free port. Each real port goes into its property before the
     * Application reads the settings.
     */
    fun start() {
        ntp = NtpServer.start(0)
        System.setProperty("rlm.ntp.port", ntp.port().toString())
        api = ApiServer.start(0)
        System.setProperty("rlm.api.url", api.url())
        alarms = AlarmForwardServer.start(0)
        System.setProperty("rlm.alarm.port", alarms.port().toString())
    }

    fun stop() {
        // the screens a test class leaves open stay on the shared bus and would take the next class's events
        val bus = EventBus.getDefault()
        (EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>)
            .keys.filterIsInstance<Activity>().forEach { bus.unregister(it) }
        // Closed in the reverse order of starting.
        alarms.close()
        api.close()
        ntp.close()
    }

    /** Runs the main looper until [done] holds or [timeoutMs] pass; returns [done]'s last value. */
    fun runUntil(timeoutMs: Long = 8000, done: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        var last = System.nanoTime()
        while (true) {
            val now = System.nanoTime()
            // Moves the looper clock by the real time that passed, so posted delays come due as
            // they would on a device.
            looper.idleFor(Duration.ofNanos(now - last))
            last = now
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            // Gives the server threads time to answer without spinning.
            Thread.sleep(10)
        }
    }

    /**
     * Lets the answers still on their way arrive and their main-thread work run before a test ends: an
     * EventBus main-thread poster left with a delivery queued would stay stuck for the tests after it.
     */
    fun settle() {
        // -1 never equals a request count, so the first check starts the quiet timer.
        var count = -1
        var since = System.currentTimeMillis()
        runUntil(3000) {
            val n = api.requests().size
            if (n != count) {
                count = n
                since = System.currentTimeMillis()
            }
            // Done once no new request has reached the API server for 300 ms; 3000 ms caps the
            // whole wait.
            System.currentTimeMillis() - since > 300
        }
    }
}
