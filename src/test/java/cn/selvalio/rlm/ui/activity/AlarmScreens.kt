package cn.selvalio.rlm.ui.activity

import app.model.TokenInfo
import cn.selvalio.rlm.StandIns
import cn.selvalio.rlm.api.UlarmApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import standin.ApiServer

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
        // Set before any screen is built, so the Application picks up this address.
        System.setProperty("rlm.api.url", api.url())
        // A deep copy, so later changes to the server's state cannot alter the seed.
        seed = api.state().deepCopy()
    }

    fun stop() = api.close()

    fun reset() {
        synchronized(api) {
            // Each seeded key gets a fresh copy. A key that a test added and the seed lacks is
            // left in place.
            seed.entrySet().forEach { (k, v) -> api.state().add(k, v.deepCopy()) }
            // The mark is taken under the same lock, so actions() skips exactly the requests made
            // before this point.
            mark = api.requests().size
        }
        // A fresh token is issued on every reset.
        UlarmApi.refreshToken(Gson().fromJson(api.issueToken("demo@example.com"), TokenInfo::class.java))
        // alarm-changed events stay sticky on the shared bus between tests
        EventBus.getDefault().removeAllStickyEvents()
    }

    /**
     * Returns null when no alarm has this id, for example after deletion. The lock guards against
     * the server thread.
     */
    fun alarm(id: Long): JsonObject? = synchronized(api) {
        api.state().getAsJsonArray("Alarms").map { it.asJsonObject }.firstOrNull { it["AlarmId"].asLong == id }
    }

    /** The calls of this Action made since the last reset. */
    fun actions(name: String) = api.requests().drop(mark).filter { it["Action"].asString == name }

    /** Runs the main looper (its clock following the real one) until [done] holds or [timeoutMs] pass. */
    fun runUntil(timeoutMs: Long = 8000, done: () -> Boolean) = StandIns.runUntil(timeoutMs, done)
}
