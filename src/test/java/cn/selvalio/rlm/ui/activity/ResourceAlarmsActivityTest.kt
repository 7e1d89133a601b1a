/*
 * Tests of the alarm list for one resource against the local servers managed by AlarmScreens. The
 * servers start once per class, and their state is reset before each test. After a reset the
 * screen sees two alarms for uhost-web1, which the second and third tests wait for. One test seeds
 * extra alarms to check paging, one deletes the resource's alarms through the title bar's action
 * sheet, and one opens the screen from startThisActivity with a Product.
 */
package cn.selvalio.rlm.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.model.OwnAlarmCount
import app.model.Product
import app.model.ResourceAlarmCount
import cn.selvalio.rlm.R
import com.google.gson.JsonObject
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
class ResourceAlarmsActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AlarmScreens.start()
        @AfterClass @JvmStatic fun stop() = AlarmScreens.stop()
    }

    @Before fun reset() = AlarmScreens.reset()

    private fun open(): ResourceAlarmsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ResourceAlarmsActivity::class.java)
            .putExtra("product", OwnAlarmCount().apply { productId = "uhost"; productName = "Cloud Host" })
            .putExtra("resource", ResourceAlarmCount().apply { resourceId = "uhost-web1"; resourceName = "web1" })
        return Robolectric.buildActivity(ResourceAlarmsActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsAPageAndLoadsMore() {
        // 30 alarms for the resource: a page of 25, then the other 5
        synchronized(AlarmScreens.api) {
            val alarms = AlarmScreens.api.state().getAsJsonArray("Alarms")
            // 100 until 128 excludes 128, so 28 alarms are added; with the two a reset leaves,
            // that makes 30.
            for (id in 100L until 128L) alarms.add(JsonObject().apply {
                // Timestamps fall as ids rise, so a higher id sorts as an older alarm.
                addProperty("AlarmId", id); addProperty("Timestamp", 1718000000000 - id); addProperty("CreateTime", 1718000000000)
                addProperty("Title", "alarm $id"); addProperty("Content", "c"); addProperty("ProductId", "uhost")
                addProperty("ResourceId", "uhost-web1"); addProperty("Read", 0)
            })
        }
        val screen = open()
        assertTrue(AlarmScreens.runUntil { screen.alarms.size == 25 })
        assertEquals("web1", screen.findViewById<TextView>(R.id.titlebarTitleTv).text.toString())
        // onLoadMore is called directly with the list's refresh layout, as a pull-up would call
        // it.
        screen.listHolder.onLoadMore(screen.listHolder.refreshLayout)
        assertTrue(AlarmScreens.runUntil { screen.alarms.size == 30 })
        // The adapter must show the same 30 rows the screen holds.
        assertEquals(30, screen.listHolder.adapter.itemCount)
    }

    @Test
    fun cancelInTheActionSheetDeletesTheResourcesAlarms() {
        val screen = open()
        assertTrue(AlarmScreens.runUntil { screen.alarms.size == 2 })
        screen.findViewById<View>(R.id.titlebarActionBtn).performClick()
        // Runs the looper for 300 ms so the sheet's fragment is added.
        AlarmScreens.runUntil(300) { false }
        // single() fails if there is no ActionDialog or more than one.
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ActionDialog>().single()
        sheet.requireView().findViewById<TextView>(R.id.dialog_action_cancel).performClick()
        // alarm(id) returns null once the server no longer holds that alarm.
        assertTrue(AlarmScreens.runUntil { AlarmScreens.alarm(1) == null && AlarmScreens.alarm(2) == null })
        // the other resource's alarm stays unread
        assertEquals(0, AlarmScreens.alarm(3)!!["Read"].asInt)
    }

    @Test
    fun opensForAProductWithoutAlarmCounts() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // startThisActivity takes a Product rather than an OwnAlarmCount; the intent it starts is
        // then replayed to build the screen.
        ResourceAlarmsActivity.startThisActivity(from, Product().apply { productId = "uhost"; productName = "Cloud Host" },
            ResourceAlarmCount().apply { resourceId = "uhost-web1"; resourceName = "web1" })
        val screen = Robolectric.buildActivity(ResourceAlarmsActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        assertTrue(AlarmScreens.runUntil { screen.alarms.size == 2 })
    }
}
