/*
 * Tests of the main screen opened in public mode against the local servers from StandIns, which
 * start once per class and settle after each test. publicMain builds the screen from
 * createPublicIntent and waits until at least one product tab exists. From there the tests check
 * the tab names, the error view, guest search, that no other screen is started and the screen is
 * not finishing, the unread count while paused, and the filter popup. Some steps call a callback
 * or post an EventBus event directly instead of going through the network.
 */
package cn.selvalio.rlm.ui.activity

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.ui.callbacks.MainProductsLoadError
import cn.selvalio.rlm.R
import cn.selvalio.rlm.StandIns
import cn.selvalio.rlm.data.bean.AlarmMessageBean
import com.google.android.material.tabs.TabLayout
import com.zhy.view.flowlayout.TagFlowLayout
import events.AlarmMessageEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class MainActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIns.start()
        @AfterClass @JvmStatic fun stop() = StandIns.stop()
    }

    @After
    fun settle() = StandIns.settle()

    private fun publicMain(): MainActivity {
        val intent = MainActivity.createPublicIntent(RuntimeEnvironment.getApplication(), true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The tabs exist only once the products have loaded, so the test polls until there is at
        // least one.
        assertTrue(StandIns.runUntil { (main.findViewById<TabLayout?>(R.id.activity_main_tab)?.tabCount ?: 0) > 0 })
        return main
    }

    @Test
    fun publicModeListsThePublicProducts() {
        val tabs = publicMain().findViewById<TabLayout>(R.id.activity_main_tab)
        assertEquals(listOf("Cloud Host", "Load Balancer"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun aFailedPublicLoadShowsItsMessage() {
        val main = publicMain()
        // The callback is given the exception directly, and its message becomes the empty view's
        // text.
        MainProductsLoadError(main).accept(RuntimeException("network down"))
        assertTrue(main.errorView.isShown)
        assertEquals("network down", main.errorView.findViewById<TextView>(R.id.txt_empty).text.toString())
    }

    @Test
    fun aGuestsSearchFindsThePublicResources() {
        val main = publicMain()
        main.findViewById<View>(R.id.activity_function_search).performClick()
        // The search button's intent is replayed to build SearchActivity.
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Passing true submits the query as well as setting it.
        search.findViewById<SearchView>(R.id.activity_search_view).setQuery("web", true)
        val results = search.findViewById<RecyclerView>(R.id.activity_search_results)
        // The query "web" must match exactly two public resources on the API server.
        assertTrue(StandIns.runUntil { results.adapter!!.itemCount == 2 })
    }

    @Test
    fun aGuestStaysOnTheMainScreen() {
        val main = publicMain()
        // requests() holds the JSON bodies the API server received; the test waits for the
        // unread-count request to be seen.
        assertTrue(StandIns.runUntil { StandIns.api.requests().any { it.get("Action").asString == "GetRLMUnreadAlarmsCount" } })
        StandIns.settle()
        // A null intent means no other screen was started.
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(main.isFinishing)
    }

    @Test
    fun aPausedMainScreenStillCountsPushedAlarms() {
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createPublicIntent(RuntimeEnvironment.getApplication(), true)).setup()
        assertTrue(StandIns.runUntil { StandIns.api.requests().any { it.get("Action").asString == "GetRLMUnreadAlarmsCount" } })
        StandIns.settle()
        // !! fails the test if the count was never loaded.
        val count = controller.get().viewModel.timeData.value!!
        // a dialog-style screen on top pauses the main screen without stopping it
        controller.pause()
        EventBus.getDefault().post(AlarmMessageEvent(AlarmMessageBean()))
        // The condition is never true, so this just runs the looper for the full 300 ms; the
        // result is ignored.
        StandIns.runUntil(300) { false }
        // The pushed alarm must raise the count by exactly one even though the screen is paused.
        assertEquals(count + 1, controller.get().viewModel.timeData.value)
    }

    @Test
    fun theFilterPopupSelectsATab() {
        val main = publicMain()
        main.findViewById<View>(R.id.activity_main_tab_filter).performClick()
        // The popup is read from the shadow application as the last one shown.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // Tapping the second tag must select the tab at index 1 and close the popup.
        popup.contentView.findViewById<TagFlowLayout>(R.id.popup_products_tags).getChildAt(1).performClick()
        StandIns.runUntil(500) { false }
        assertEquals(1, main.findViewById<TabLayout>(R.id.activity_main_tab).selectedTabPosition)
        assertFalse(popup.isShowing)
    }
}
