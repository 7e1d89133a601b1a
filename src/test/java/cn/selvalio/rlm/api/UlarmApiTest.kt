/*
 * Runs the real UlarmApi calls against an ApiServer on a free local port and checks what they
 * leave in the Application. Login stores the token, which later calls then use. A refresh replaces
 * an aged token, and an expired token both raises a TokenExpiredEvent on the default EventBus and
 * sends a broadcast. The server URL is published through rlm.api.url before any test runs.
 */
package cn.selvalio.rlm.api

import cn.selvalio.rlm.R
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.api.request.RequestGetUserInfo
import cn.selvalio.rlm.api.request.RequestLoginApp
import cn.selvalio.rlm.api.request.RequestRefreshToken2
import app.api.ApiException
import m1.TokenExpiredEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ApiServer

@RunWith(RobolectricTestRunner::class)
class UlarmApiTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ApiServer.start(0)
            System.setProperty("rlm.api.url", server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * A getter rather than a stored value, so that each access reads the Application Robolectric
     * currently holds.
     */
    private val app get() = RuntimeEnvironment.getApplication() as UlarmApplication

    /**
     * blockingFirst waits on the test thread for the first value and rethrows any error.
     */
    private fun login() = UlarmApi.loginApp(RequestLoginApp("demo@example.com", "demo1234")).blockingFirst()

    /**
     * Returns the ApiException the call throws; the AssertionError for a call that succeeds is not
     * caught, and neither is any other exception.
     */
    private fun error(call: () -> Unit): Throwable =
        try { call(); throw AssertionError("no error") } catch (e: ApiException) { e }

    @Test
    fun loginSavesTokenAndGetUserInfoReadsDataSet() {
        val result = login()
        assertEquals(result.token!!.accessToken, app.onLoadToken()!!.accessToken)
        // The stored token is kept as text under the token_v2 preference key.
        assertTrue(app.sharedPreferences.getString("token_v2", "")!!.contains(result.token!!.accessToken!!))

        val user = UlarmApi.getUserInfo(RequestGetUserInfo()).blockingFirst().dataSet!!.single()
        assertEquals("demo@example.com", user.userEmail)
        assertEquals(50001, user.companyId)
    }

    @Test
    fun wrongPasswordGivesErrcodeText() {
        val e = error { UlarmApi.loginApp(RequestLoginApp("demo@example.com", "nope")).blockingFirst() }
        assertEquals(app.getString(R.string.errcode_11078), ApiErrorEngine.parseErrorDescription(app, e))
        // A failed login leaves no token stored.
        assertEquals(null, app.onLoadToken())
        // a failure that is not an API answer uses the pinned string 0x7f100055
        assertEquals(app.getString(R.string.common_request_error, "x"), ApiErrorEngine.parseErrorDescription(app, RuntimeException("x")))
    }

    @Test
    fun refreshTokenReplacesAnAgedToken() {
        val old = login().token!!
        // Ages every token the server has issued, so the old access token is no longer current.
        server.expireTokens()
        val result = UlarmApi.refreshToken(RequestRefreshToken2(old.accessToken!!, old.refreshToken!!)).blockingFirst()
        assertTrue(result.needRefresh)
        assertNotEquals(old.accessToken, result.token!!.accessToken)
        assertEquals(result.token!!.accessToken, app.onLoadToken()!!.accessToken)
        // A successful call here shows the server accepts the token the refresh stored.
        UlarmApi.getUnreadAlarmCount().blockingFirst() // the new token is accepted
    }

    class Events {
        val received = mutableListOf<TokenExpiredEvent>()
        @Subscribe fun on(e: TokenExpiredEvent) { received.add(e) }
    }

    @Test
    fun expiredTokenReachesTokenFinallyExpired() {
        login()
        server.expireTokens()
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            val e = error { UlarmApi.getUnreadAlarmCount().blockingFirst() } as ApiException
            assertEquals(174, e.response.retCode)
        } finally {
            // Unregistering in finally keeps this subscriber off the shared default bus even when
            // an assertion fails.
            EventBus.getDefault().unregister(events)
        }
        // The event names the server action that was refused.
        assertEquals("GetRLMUnreadAlarmsCount", events.received.single().action)
        val sent = shadowOf(app).broadcastIntents.single { it.action == "cn.selvalio.rlm.broadcast.TOKEN_EXPIRED" }
        assertEquals("GetRLMUnreadAlarmsCount", sent.getStringExtra("action"))
    }
}
