/*
 * Drives the alarm inbox against the API server, reset before each test to its seed of four
 * alarms. The first test switches to unread-only (three alarms), marks two read through
 * multi-select, then deletes the last one, checking both the server's records and the list. The
 * second posts AlarmMessageEvent on the default EventBus and checks that the new-alarm banner
 * appears, hides on tap and counts from one again. pickAndTap returns the ids it selected, so the
 * assertions can match them to server records.
 */
package cn.selvalio.rlm.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.selvalio.rlm.R
import cn.selvalio.rlm.data.bean.AlarmMessageBean
import events.AlarmMessageEvent
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class AlarmListActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AlarmScreens.start()
        @AfterClass @JvmStatic fun stop() = AlarmScreens.stop()
    }

    @Before fun reset() = AlarmScreens.reset()

    /** Picks the rows at [positions] in multi-select mode and taps [button]. */
    private fun pickAndTap(inbox: AlarmListActivity, positions: List<Int>, button: Int): List<Long> {
        // Multi-select is entered through the same menu item a user would pick.
        inbox.onOptionsItemSelected(RoboMenuItem(R.id.action_pick_more))
        val list = inbox.findViewById<RecyclerView>(R.id.recyclerView)
        // The condition never holds, so this is a fixed 300 ms run of the looper to let the rows
        // rebind in pick mode. The false result is ignored.
        AlarmScreens.runUntil(300) { false }
        // Positions index the child views, which match list positions only while every row is on
        // screen.
        positions.forEach { list.getChildAt(it).findViewById<View>(R.id.item_alarm).performClick() }
        // The ids are read before the button is tapped, so they reflect what was picked.
        val ids = inbox.selectedAlarms.map { it.id }
        inbox.findViewById<View>(button).performClick()
        return ids
    }

    @Test
    fun unreadOnlyThenMarkReadThenDeleteActOnTheServersAlarms() {
        val inbox = Robolectric.buildActivity(AlarmListActivity::class.java).setup().get()
        assertTrue(AlarmScreens.runUntil { inbox.alarms.size == 4 })

        inbox.onOptionsItemSelected(RoboMenuItem(R.id.action_unread))
        assertTrue(AlarmScreens.runUntil { inbox.alarms.size == 3 })
        // The last GetRLMAlarms request must carry Unread set to 1.
        assertEquals(1, AlarmScreens.actions("GetRLMAlarms").last()["Unread"].asInt)
        // Waits for pickMoreItem to be set before multi-select is used.
        assertTrue(AlarmScreens.runUntil { inbox.pickMoreItem != null })

        val read = pickAndTap(inbox, listOf(0, 1), R.id.btn_has_read)
        // In the unread list, rows 0 and 1 hold alarms 4 and 3.
        assertEquals(listOf(4L, 3L), read)
        assertTrue(AlarmScreens.runUntil { read.all { AlarmScreens.alarm(it)!!["Read"].asInt == 1 } })
        // unread-only: the two read alarms leave the list
        assertTrue(AlarmScreens.runUntil { inbox.alarms.map { it.id } == listOf(1L) })

        val deleted = pickAndTap(inbox, listOf(0), R.id.btn_delete)
        assertEquals(listOf(1L), deleted)
        // Alarm 1 must be gone from both the server and the list.
        assertTrue(AlarmScreens.runUntil { AlarmScreens.alarm(1) == null && inbox.alarms.isEmpty() })
        assertEquals(View.VISIBLE, inbox.findViewById<View>(R.id.txt_refresh_empty).visibility)
        // Alarm 2 was read and never listed, so the delete must leave it alone.
        assertTrue(AlarmScreens.alarm(2) != null)
    }

    @Test
    fun theNewAlarmBannerCountsTheAlarmsSinceTheLastRefresh() {
        val inbox = Robolectric.buildActivity(AlarmListActivity::class.java).setup().get()
        assertTrue(AlarmScreens.runUntil { inbox.alarms.size == 4 })
        val banner = inbox.findViewById<TextView>(R.id.txt_has_new_alarm)
        // An empty bean is enough, because the banner counts events rather than reading them.
        EventBus.getDefault().post(AlarmMessageEvent(AlarmMessageBean()))
        assertTrue(AlarmScreens.runUntil { banner.visibility == View.VISIBLE })
        // Tapping the banner refreshes the list, which hides the banner and restarts its count.
        banner.performClick()
        assertTrue(AlarmScreens.runUntil { banner.visibility == View.GONE })
        EventBus.getDefault().post(AlarmMessageEvent(AlarmMessageBean()))
        assertTrue(AlarmScreens.runUntil { banner.visibility == View.VISIBLE })
        // Only one event has arrived since the refresh, hence "1".
        assertEquals(inbox.getString(R.string.alarm_has_new, "1"), banner.text.toString())
    }
}
