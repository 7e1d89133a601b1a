package cn.selvalio.rlm.ui.activity

import android.app.ActivityManager
import android.content.ComponentName
import android.view.View
import android.widget.TextView
import app.model.TokenInfo
import app.model.UserSession
import cn.selvalio.rlm.R
import cn.selvalio.rlm.StandIns
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.services.AlarmPushReceiveService
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserCenterActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIns.start()
        @AfterClass @JvmStatic fun stop() = StandIns.stop()
    }

    @After
    fun settle() = StandIns.settle()

    /**
     * Gives 0 when the TabLayout is absent, so a poll keeps waiting instead of throwing.
     */
    private fun tabCount(main: MainActivity) = main.findViewById<TabLayout?>(R.id.activity_main_tab)?.tabCount ?: 0

    /** Taps Me on [main] and opens the user center it asks for. */
    private fun openUserCenter(main: MainActivity): UserCenterActivity {
        main.findViewById<View>(R.id.activity_user_center).performClick()
        // The click only records the start intent, so the user center is built from that intent by
        // hand.
        return Robolectric.buildActivity(UserCenterActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun logoutClearsTheTokenStopsThePushServiceAndTakesMainToTheNoAccountState() {
        val app = RuntimeEnvironment.getApplication() as UlarmApplication
        // The token JSON from issueToken is parsed into TokenInfo and stored before the session is
        // built from app.onLoadToken().
        UlarmApi.refreshToken(Gson().fromJson(StandIns.api.issueToken("demo@example.com"), TokenInfo::class.java))
        // the push service runs
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, AlarmPushReceiveService::class.java) }))
        val session = UserSession().apply { account = "demo@example.com"; token = app.onLoadToken() }
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createLaunchIntent(app, session)).setup()
        assertTrue(StandIns.runUntil { tabCount(main.get()) == 3 && main.get().account != null })
        val center = openUserCenter(main.get())
        // Main is paused and stopped as if covered by the user center; it is restarted further
        // down to see the effect of logout.
        main.pause().stop()
        val logout = center.findViewById<TextView>(R.id.logout)
        assertEquals(app.getString(R.string.user_center_logout), logout.text.toString())

        logout.performClick()
        assertNull(app.onLoadToken())
        // The stop is read from the application shadow's record of stopped services, compared by
        // class name.
        assertEquals(AlarmPushReceiveService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(app.getString(R.string.menu_setting_login), logout.text.toString())

        // Back: the main screen shows the public products without the bell, and Me has no account
        center.finish()
        // Brings main back to the foreground, after which two tabs mark the state without an
        // account.
        main.restart().resume()
        assertTrue(StandIns.runUntil { tabCount(main.get()) == 2 })
        assertEquals(View.INVISIBLE, main.get().btn_alarm_box.visibility)
        val again = openUserCenter(main.get())
        assertEquals(app.getString(R.string.not_login), again.findViewById<TextView>(R.id.username).text.toString())
        assertEquals(app.getString(R.string.menu_setting_login), again.findViewById<TextView>(R.id.logout).text.toString())
    }
}
