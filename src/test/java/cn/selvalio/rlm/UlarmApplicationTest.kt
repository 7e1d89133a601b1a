/*
 * Checks what creating UlarmApplication leaves behind: a stored SN, a notification channel, token
 * persistence and a TrueTime sync. An NtpServer on a free local port is started in @BeforeClass,
 * and its port is published through rlm.ntp.port so the Application's sync reaches it.
 */
package cn.selvalio.rlm

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.model.TokenInfo
import com.instacart.library.truetime.TrueTime
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.NtpServer
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class UlarmApplicationTest {
    companion object {
        private lateinit var ntp: NtpServer

        @BeforeClass @JvmStatic
        fun startNtp() {
            // Port 0 lets the system choose a free port, so the value is read back with port().
            ntp = NtpServer.start(0)
            System.setProperty("rlm.ntp.port", ntp.port().toString())
        }

        @AfterClass @JvmStatic
        fun stopNtp() = ntp.close()
    }

    @Test
    fun startStoresSnMakesChannelSyncsTimeAndKeepsToken() {
        val app = RuntimeEnvironment.getApplication() as UlarmApplication
        val sn = app.getSharedPreferences("UlarmConfig", Context.MODE_PRIVATE).getString("SN", null)
        // Only the length is checked; the value itself is generated on each run.
        assertEquals(36, sn!!.length)
        val channel = app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(UlarmApplication.CHANNEL_ID)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)

        val token = TokenInfo().apply { accessToken = "a1"; refreshToken = "r1"; expireAt = 42 }
        app.onSaveToken(token)
        // Clearing the field makes onLoadToken return what onSaveToken stored, not the object
        // still held in memory.
        app.token = null
        val loaded = app.onLoadToken()
        assertNotNull(loaded)
        assertEquals("a1", loaded!!.accessToken)
        assertEquals(42L, loaded.expireAt)

        // the constructor's TrueTime sync reaches the loopback NTP stand-in
        var now: Long? = null
        val deadline = System.currentTimeMillis() + 5000
        while (now == null && System.currentTimeMillis() < deadline) {
            // TrueTime.now throws IllegalStateException until the sync has finished, so it is
            // retried every 50 ms for up to 5 s.
            now = try { TrueTime.now().time } catch (e: IllegalStateException) { Thread.sleep(50); null }
        }
        // The NTP server runs on this machine, so synced time should be within a second of the
        // local clock.
        assertTrue(abs(now!! - System.currentTimeMillis()) < 1000)
    }
}
