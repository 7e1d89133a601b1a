/*
 * Checks the alarm center screen against the API server that AlarmScreens starts per class and
 * restores to its seed before each test. One test waits for the two product rows, reads the first
 * row's name and unread count, and follows its click to ResourcesOwnAlarmActivity. The other
 * empties the server's alarm list and checks the empty state.
 */
package cn.selvalio.rlm.ui.activity

import android.view.View
import android.widget.TextView
import app.model.OwnAlarmCount
import cn.selvalio.rlm.R
import com.google.gson.JsonArray
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmCenterActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AlarmScreens.start()
        @AfterClass @JvmStatic fun stop() = AlarmScreens.stop()
    }

    @Before fun reset() = AlarmScreens.reset()

    @Test
    fun listsUnreadCountsAndOpensAProductsResources() {
        val center = Robolectric.buildActivity(AlarmCenterActivity::class.java).setup().get()
        val list = center.holderSuccess.recyclerView
        // The rows appear only after the alarm request returns, so the test polls.
        assertTrue(AlarmScreens.runUntil { list.childCount == 2 })
        // uhost has 3 alarms with 1 read, udb 1 unread
        val first = list.getChildAt(0)
        assertEquals("Cloud Host", first.findViewById<TextView>(R.id.text_alarm_state_product).text.toString())
        // Three alarms minus the one read gives "2".
        assertEquals("2", first.findViewById<TextView>(R.id.alarm_count_unread).text.toString())

        first.performClick()
        val next = shadowOf(center).nextStartedActivity
        assertEquals(ResourcesOwnAlarmActivity::class.java.name, next.component!!.className)
        // The product travels as the Serializable extra "product".
        assertEquals("uhost", (next.getSerializableExtra("product") as OwnAlarmCount).productId)
    }

    @Test
    fun withoutAlarmsTheEmptyViewShows() {
        // Takes the lock that AlarmScreens.reset and alarm() also take, so the state is not read
        // while it changes. reset puts the alarms back before the next test.
        synchronized(AlarmScreens.api) { AlarmScreens.api.state().add("Alarms", JsonArray()) }
        val center = Robolectric.buildActivity(AlarmCenterActivity::class.java).setup().get()
        // Compares the current state against the screen's empty-state object.
        assertTrue(AlarmScreens.runUntil { center.currentState == center.stateEmpty })
        assertEquals(center.getString(R.string.alarm_box_is_empty),
            center.findViewById<TextView>(R.id.txt_empty).text.toString())
        assertEquals(View.VISIBLE, center.findViewById<View>(R.id.btnRetry).visibility)
    }
}
