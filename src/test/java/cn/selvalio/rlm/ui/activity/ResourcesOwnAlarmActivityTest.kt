/*
 * Tests the per-product alarm screen for uhost against the API server. open passes the product in
 * the "product" extra and waits for two resource counts. One test checks the first row's unread
 * count, and that its click opens ResourceAlarmsActivity with both the resource and the product.
 * The other two open the action sheet from the status view and tap its cancel or confirm item,
 * labelled "Delete all" and "Mark all as read". They check that only uhost's alarms 1 to 3 change,
 * while alarm 4 stays unread.
 */
package cn.selvalio.rlm.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.OwnAlarmCount
import app.model.ResourceAlarmCount
import cn.selvalio.rlm.R
import dialog.ActionDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
class ResourcesOwnAlarmActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AlarmScreens.start()
        @AfterClass @JvmStatic fun stop() = AlarmScreens.stop()
    }

    @Before fun reset() = AlarmScreens.reset()

    private fun open(): ResourcesOwnAlarmActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ResourcesOwnAlarmActivity::class.java)
            .putExtra("product", OwnAlarmCount().apply { productId = "uhost"; productName = "Cloud Host" })
        val screen = Robolectric.buildActivity(ResourcesOwnAlarmActivity::class.java, intent).setup().get()
        // alarmCounts holds one entry per resource, and uhost has two.
        assertTrue(AlarmScreens.runUntil { screen.alarmCounts.size == 2 })
        return screen
    }

    @Test
    fun aRowOpensTheResourcesAlarms() {
        val screen = open()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(AlarmScreens.runUntil { list.childCount == 2 })
        // uhost-web1 has two alarms, one of them read
        assertEquals("1", list.getChildAt(0).findViewById<TextView>(R.id.countText).text.toString())
        list.getChildAt(0).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ResourceAlarmsActivity::class.java.name, next.component!!.className)
        assertEquals("uhost-web1", (next.getSerializableExtra("resource") as ResourceAlarmCount).resourceId)
        assertEquals("uhost", (next.getSerializableExtra("product") as OwnAlarmCount).productId)
    }

    private fun tapInTheActionSheet(screen: ResourcesOwnAlarmActivity, item: Int): String {
        screen.findViewById<View>(R.id.activity_own_alarm_status).performClick()
        // A fixed 300 ms wait for the sheet's fragment to be added.
        AlarmScreens.runUntil(300) { false }
        // single fails if the sheet is missing or shown twice.
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ActionDialog>().single()
        // Returns the item's label, so the test can check it tapped the action it meant.
        return sheet.requireView().findViewById<TextView>(item).apply { performClick() }.text.toString()
    }

    @Test
    fun cancelInTheActionSheetDeletesTheProductsAlarmsAndLeaves() {
        val screen = open()
        assertEquals("Delete all", tapInTheActionSheet(screen, R.id.dialog_action_cancel))
        assertTrue(AlarmScreens.runUntil { screen.isFinishing })
        // All three uhost alarms are deleted on the server.
        assertEquals(listOf(null, null, null), listOf(1L, 2L, 3L).map { AlarmScreens.alarm(it) })
        // Alarm 4 is not a uhost alarm, so it stays.
        assertEquals(0, AlarmScreens.alarm(4)!!["Read"].asInt)
    }

    @Test
    fun markAllAsReadInTheActionSheetKeepsTheProductsAlarmsRead() {
        val screen = open()
        assertEquals("Mark all as read", tapInTheActionSheet(screen, R.id.dialog_action_confirm))
        // Two GetResourcesOwnAlarm calls mean the first load plus the reload after marking, so the
        // server has already applied the change.
        assertTrue(AlarmScreens.runUntil { AlarmScreens.actions("GetResourcesOwnAlarm").size == 2 })
        // The safe calls turn a missing alarm into null, so the list differs instead of throwing.
        assertEquals(listOf(1, 1, 1), listOf(1L, 2L, 3L).map { AlarmScreens.alarm(it)?.get("Read")?.asInt })
        assertEquals(0, AlarmScreens.alarm(4)!!["Read"].asInt)
    }
}
