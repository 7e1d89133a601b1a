/*
 * Opens both alarm detail screens for alarm 1 and checks on the API server that the alarm becomes
 * read. AlarmScreens resets that server before each test. The full screen is started through
 * createIntent and must also cancel notification 1, which is posted beforehand. The lite screen
 * gets the bean in the "alarm" extra and must send exactly one UpdateRLMAlarmStatus call.
 */
package cn.selvalio.rlm.ui.activity

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import cn.selvalio.rlm.R
import cn.selvalio.rlm.data.bean.AlarmInfoBean
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AlarmScreens.start()
        @AfterClass @JvmStatic fun stop() = AlarmScreens.stop()
    }

    @Before fun reset() = AlarmScreens.reset()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Id 1 matches the seeded alarm whose Read flag the tests watch.
     */
    private fun alarm1() = AlarmInfoBean().apply { id = 1; title = "CPU above 90%"; productId = "uhost"; productName = "Cloud Host" }
    private fun notifications() = app.getSystemService(NotificationManager::class.java)

    @Test
    fun openingAnAlarmMarksItReadAndCancelsItsNotification() {
        // Posts a blank notification under the alarm's id, 1, so the test can see the detail
        // screen cancel it.
        notifications().notify(1, Notification())
        val detail = Robolectric.buildActivity(AlarmDetailActivity::class.java, AlarmDetailActivity.createIntent(app, alarm1())).setup().get()
        // The product line reads as the name followed by the id in brackets.
        assertEquals("Cloud Host [uhost]", detail.findViewById<TextView>(R.id.txtProduct).text.toString())
        assertTrue(AlarmScreens.runUntil { AlarmScreens.alarm(1)!!["Read"].asInt == 1 })
        // Alarm 3 stays unread, which shows that only the opened alarm was marked.
        assertEquals(0, AlarmScreens.alarm(3)!!["Read"].asInt)
        assertNull(shadowOf(notifications()).getNotification(1))
    }

    @Test
    fun theLiteDetailMarksItReadToo() {
        val intent = Intent(app, AlarmDetailLiteActivity::class.java).putExtra("alarm", alarm1())
        val lite = Robolectric.buildActivity(AlarmDetailLiteActivity::class.java, intent).setup().get()
        assertEquals("CPU above 90%", lite.findViewById<TextView>(R.id.tv_alarm_title).text.toString())
        assertTrue(AlarmScreens.runUntil { AlarmScreens.alarm(1)!!["Read"].asInt == 1 })
        // actions counts only calls made since reset, so 1 means the screen sent a single update.
        assertEquals(1, AlarmScreens.actions("UpdateRLMAlarmStatus").size)
    }
}
