package cn.selvalio.rlm.ui.activity

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import app.model.TokenInfo
import app.model.UserSession
import cn.selvalio.rlm.R
import cn.selvalio.rlm.StandIns
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.services.AlarmPushReceiveService
import com.google.gson.Gson
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

    @Test
    fun logoutClearsTheTokenAndStopsThePushService() {
        val app = RuntimeEnvironment.getApplication() as UlarmApplication
        UlarmApi.refreshToken(Gson().fromJson(StandIns.api.issueToken("demo@example.com"), TokenInfo::class.java))
        // the push service runs
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, AlarmPushReceiveService::class.java) }))
        val session = UserSession().apply { account = "demo@example.com"; token = app.onLoadToken() }
        val center = Robolectric.buildActivity(UserCenterActivity::class.java,
            Intent(app, UserCenterActivity::class.java).putExtra("account", session)).setup().get()
        val logout = center.findViewById<TextView>(R.id.logout)
        assertEquals(app.getString(R.string.user_center_logout), logout.text.toString())

        logout.performClick()
        assertNull(app.onLoadToken())
        assertEquals(AlarmPushReceiveService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(app.getString(R.string.menu_setting_login), logout.text.toString())
    }
}
