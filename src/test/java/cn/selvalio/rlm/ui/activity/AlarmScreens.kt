package cn.selvalio.rlm.ui.activity

import android.os.Looper
import app.model.TokenInfo
import cn.selvalio.rlm.api.UlarmApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import standin.ApiServer
import java.time.Duration

/**
 * The stand-in API server on 127.0.0.1, started once per test class (the Application reads its
 * address when it is made); before each test its data goes back to the seed and the demo user
 * signs in.
 */
object AlarmScreens {
    lateinit var api: ApiServer
    private lateinit var seed: JsonObject
    private var mark = 0

    fun start() {
        api = ApiServer.start(0)
        System.setProperty("rlm.api.url", api.url())
        seed = api.state().deepCopy()
    }

    fun stop() = api.close()

    fun reset() {
        synchronized(api) {
            seed.entrySet().forEach { (k, v) -> api.state().add(k, v.deepCopy()) }
            mark = api.requests().size
        }
        UlarmApi.refreshToken(Gson().fromJson(api.issueToken("demo@example.com"), TokenInfo::class.java))
        // alarm-changed events stay sticky on the shared bus between tests
        EventBus.getDefault().removeAllStickyEvents()
    }

    fun alarm(id: Long): JsonObject? = synchronized(api) {
        api.state().getAsJsonArray("Alarms").map { it.asJsonObject }.firstOrNull { it["AlarmId"].asLong == id }
    }

    /** The calls of this Action made since the last reset. */
    fun actions(name: String) = api.requests().drop(mark).filter { it["Action"].asString == name }

    /** Runs the main looper (its clock following the real one) until [done] holds or [timeoutMs] pass. */
    fun runUntil(timeoutMs: Long = 8000, done: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        var last = System.nanoTime()
        while (true) {
            val now = System.nanoTime()
            looper.idleFor(Duration.ofNanos(now - last))
            last = now
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(10)
        }
    }
}
