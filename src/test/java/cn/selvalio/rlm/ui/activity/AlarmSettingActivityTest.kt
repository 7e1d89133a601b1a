/*
 * Tests the alarm settings screens against the API server. The product screen sends each switch
 * flip at once; the test waits until both the server's Products record and the screen's own list
 * show the new status. The resource screen holds flips until its menu button saves them, and
 * leaving with back sends no UpdateRLMAlarmState call. flip sets isPressed around the change so
 * that listeners acting only on user touches treat it as one. status reads the Status field of one
 * record in the server state, under the server's lock.
 */
package cn.selvalio.rlm.ui.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.AlarmProduct
import cn.selvalio.rlm.R
import com.google.android.material.switchmaterial.SwitchMaterial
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

@RunWith(RobolectricTestRunner::class)
class AlarmSettingActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AlarmScreens.start()
        @AfterClass @JvmStatic fun stop() = AlarmScreens.stop()
    }

    @Before fun reset() = AlarmScreens.reset()

    /**
     * first throws if no record has that id.
     */
    private fun status(kind: String, key: String, id: String) = synchronized(AlarmScreens.api) {
        AlarmScreens.api.state().getAsJsonArray(kind).map { it.asJsonObject }.first { it[key].asString == id }["Status"].asInt
    }

    /** Flips the switch of the row at [position] as a user's touch does. */
    private fun flip(list: RecyclerView, position: Int, id: Int) {
        val switch = list.getChildAt(position).findViewById<SwitchMaterial>(id)
        // Marks the switch as pressed so its change counts as a touch, not as a rebind.
        switch.isPressed = true
        switch.isChecked = !switch.isChecked
        switch.isPressed = false
    }

    @Test
    fun switchingAProductOffAndOnChangesTheServersState() {
        val screen = Robolectric.buildActivity(AlarmSettingProductActivity::class.java).setup().get()
        assertTrue(AlarmScreens.runUntil { screen.products.size == 3 })
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(AlarmScreens.runUntil { list.childCount == 3 })

        flip(list, 0, R.id.switch_alarm_state)
        // Per these assertions, 2 is off and 1 is on, both on the server and in the screen's list.
        assertTrue(AlarmScreens.runUntil { status("Products", "ProductId", "uhost") == 2 && screen.products[0].status == 2 })
        flip(list, 0, R.id.switch_alarm_state)
        assertTrue(AlarmScreens.runUntil { status("Products", "ProductId", "uhost") == 1 && screen.products[0].status == 1 })
    }

    private fun resources(): AlarmSettingResourceActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AlarmSettingResourceActivity::class.java)
            .putExtra("product", AlarmProduct().apply { productId = "uhost"; productName = "Cloud Host"; status = 1 })
        val screen = Robolectric.buildActivity(AlarmSettingResourceActivity::class.java, intent).setup().get()
        // Waits for both the loaded data and the two bound rows, because flip needs the row views.
        assertTrue(AlarmScreens.runUntil { screen.resources2.size == 2 && screen.findViewById<RecyclerView>(R.id.recycler_view).childCount == 2 })
        return screen
    }

    @Test
    fun twoResourceSwitchesSavedAreKeptByTheServer() {
        val screen = resources()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        flip(list, 0, R.id.switch_allow_alarm)  // uhost-web1: on -> off
        flip(list, 1, R.id.switch_allow_alarm)  // uhost-web2: off -> on
        // The menu button shows once there are unsaved changes.
        assertEquals(View.VISIBLE, screen.menuButton.visibility)
        screen.menuButton.performClick()
        // uhost-web1 was switched off, so its record must read 2.
        assertTrue(AlarmScreens.runUntil { status("Resources", "ResourceId", "uhost-web1") == 2 })
        // uhost-web2 was switched on, so its record reads 1.
        assertEquals(1, status("Resources", "ResourceId", "uhost-web2"))
        // After saving, the button hides again.
        assertEquals(View.INVISIBLE, screen.menuButton.visibility)
    }

    @Test
    fun leavingWithoutSavingSendsNothing() {
        val screen = resources()
        flip(screen.findViewById(R.id.recycler_view), 0, R.id.switch_allow_alarm)
        screen.onBackPressed()
        // A fixed 500 ms wait, so any request the back press might send has time to reach the
        // server.
        AlarmScreens.runUntil(500) { false }
        assertTrue(screen.isFinishing)
        assertEquals(0, AlarmScreens.actions("UpdateRLMAlarmState").size)
        // uhost-web1 keeps its seeded status 1.
        assertEquals(1, status("Resources", "ResourceId", "uhost-web1"))
    }
}
