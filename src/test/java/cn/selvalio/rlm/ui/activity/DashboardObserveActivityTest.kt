/*
 * Robolectric tests of the dashboard screen against local NTP, API and monitor servers that run in
 * the test process. The servers start once per class on free ports, and their addresses are
 * published as system properties. Each test signs in through UlarmApi and waits until TrueTime has
 * synced. It then opens the screen with a MetricMonitorService bound to a monitor server, makes
 * that server push values or error codes, and polls the view tree until the expected text shows.
 * waitFor idles the main looper on every round, so work posted to the main thread runs during the
 * waits.
 */
package cn.selvalio.rlm.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.model.DashboardItem
import cn.selvalio.rlm.R
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestLoginApp
import cn.selvalio.rlm.services.MetricMonitorService
import cn.selvalio.rlm.widget.view.livechart.LiveChartHorizontalScroll
import com.google.gson.JsonArray
import com.instacart.library.truetime.TrueTime
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.ApiServer
import standin.MonitorServer
import standin.NtpServer
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(application = UlarmApplication::class)
class DashboardObserveActivityTest {
    companion object {
        private lateinit var ntp: NtpServer
        private lateinit var api: ApiServer
        private lateinit var monitor: MonitorServer

        @BeforeClass @JvmStatic
        fun startServers() {
            // Port 0 lets the system pick a free port; port() then reports the one actually bound.
            ntp = NtpServer.start(0)
            System.setProperty("rlm.ntp.port", ntp.port().toString())
            api = ApiServer.start(0)
            System.setProperty("rlm.api.url", api.url())
            monitor = MonitorServer.start(0)
            // Links the API server to the monitor server's port.
            api.setMonitorPort(monitor.port())
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            // Servers close in the reverse of their start order.
            monitor.close(); api.close(); ntp.close()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication() as UlarmApplication
    /**
     * Both controllers are nullable, so close() tears down only what a test actually opened.
     */
    private var activity: ActivityController<DashboardObserveActivity>? = null
    private var service: ServiceController<MetricMonitorService>? = null

    @Before
    fun signIn() {
        // blockingFirst waits for the login answer, so the token exists before open() reads it
        // with onLoadToken.
        UlarmApi.loginApp(RequestLoginApp("demo@example.com", "demo1234")).blockingFirst()
        // TrueTime.now throws until its first sync has finished; runCatching turns that into
        // false, so the loop polls until the sync with the local NTP server is done.
        waitFor { runCatching { TrueTime.now() }.isSuccess }
    }

    @After
    fun close() {
        activity?.pause()?.stop()?.destroy()
        service?.destroy()
    }

    /**
     * The condition is tested before the deadline, so a condition that already holds returns even
     * after the time is up. Each failing round idles the main looper, then sleeps 20 ms to give
     * network threads time to progress.
     */
    private fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first walk that collects the text of every TextView, EditTexts included, in child
     * order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens a dashboard as a resource-list tap does; the monitor service is bound to the given server. */
    private fun open(id: String, dataType: Int, server: MonitorServer = monitor): DashboardObserveActivity {
        val dashboard = DashboardItem().apply {
            dashboardId = id; dashboardName = "Dashboard $id"; this.dataType = dataType
            // The dashboard points at the loopback address and the chosen server's port, so the
            // service connects to that server.
            url = "127.0.0.1"; port = server.port()
        }
        val intent = DashboardObserveActivity.createIntent(app, "uhost-web1", "web-1", dashboard, false)
        // The bind intent carries the same token, url and port the screen would pass.
        val bind = Intent(app, MetricMonitorService::class.java).putExtra("token", app.onLoadToken()?.accessToken)
            .putExtra("url", dashboard.url).putExtra("port", dashboard.port)
        service = Robolectric.buildService(MetricMonitorService::class.java, bind).create()
        // Registering this binder with the shadow application makes bindService for this component
        // return the service created above, so the screen talks to that very instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MetricMonitorService::class.java), service!!.get().onBind(bind))
        // setup() drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(DashboardObserveActivity::class.java, intent).setup()
        return activity!!.get()
    }

    private fun cards(a: DashboardObserveActivity) = a.findViewById<ViewGroup>(R.id.container_multi_dashboard)

    private fun dialogTexts(a: DashboardObserveActivity, tag: String): List<String> {
        val dialog = a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
        return dialog?.dialog?.window?.decorView?.let { texts(it) } ?: emptyList()
    }

    @Test
    fun numberDashboardShowsOneChartCardPerMetricAndPlotsPushedValues() {
        val a = open("101", 1)
        // Dashboard 101 has two metrics on the API server, so two cards are expected.
        waitFor { a.findViewById<ViewGroup?>(R.id.container_multi_dashboard)?.childCount == 2 }
        assertTrue(cards(a).getChildAt(0).findViewById<View>(R.id.live_chart) != null)
        // The push sits inside the condition, so it is sent again on every round until the card
        // shows 42.5; a push sent before the stream is up is simply repeated.
        waitFor { monitor.push("101", "cpu_usage", "42.5", "{\"host\":\"web-1\"}") > 0 && texts(cards(a)).contains("42.5") }
        assertEquals(View.VISIBLE, cards(a).getChildAt(0).findViewById<View>(R.id.container_metric_monitor_record_lite).visibility)

        // the card opens the received values, the latest value with its tags, and the title the status history
        cards(a).getChildAt(0).findViewById<View>(R.id.btn_show_records_detail).performClick()
        // Elvis binds tighter than >, so this reads (count ?: 0) > 0, and a dialog not shown yet
        // counts as zero.
        waitFor { recycler(a, "MetricRecordsDialog", R.id.recycler_records)?.adapter?.itemCount ?: 0 > 0 }
        // Taps the first TextView on the card that shows 42.5.
        clickText(cards(a).getChildAt(0), "42.5")
        waitFor { dialogTexts(a, "MetricDetailDialog").containsAll(listOf("42.5", "host", "web-1")) }
        // the open value follows the card: the tick that shows a new value on the card shows it here too
        waitFor { monitor.push("101", "cpu_usage", "43.5", "{}") > 0 && texts(cards(a)).contains("43.5") }
        assertTrue(dialogTexts(a, "MetricDetailDialog").contains("43.5"))
        a.findViewById<View>(R.id.tvDashboardName).performClick()
        waitFor { recycler(a, "StatusRecordsDialog", R.id.recycler_status_records)?.adapter?.itemCount ?: 0 >= 2 }
        // turning the screen rebuilds it with its open dialogs
        assertTrue(a.supportFragmentManager.findFragmentByTag("MetricRecordsDialog") != null)
        // recreate() returns the controller; get() gives the new activity, whose fragment manager
        // has restored the dialog under the same tag.
        assertTrue(activity!!.recreate().get().supportFragmentManager.findFragmentByTag("MetricRecordsDialog") != null)
    }

    private fun recycler(a: DashboardObserveActivity, tag: String, id: Int) =
        (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view?.findViewById<RecyclerView>(id)

    /**
     * Depth-first search; any() stops at the first subtree where performClick returned true,
     * meaning a click listener ran.
     */
    private fun clickText(view: View, text: String): Boolean = when {
        view is TextView && view.text.toString() == text -> view.performClick()
        view is ViewGroup -> (0 until view.childCount).any { clickText(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * Returns the first LiveChartHorizontalScroll found depth-first, or null when the card has
     * none.
     */
    private fun chartScroll(view: View): LiveChartHorizontalScroll? = when (view) {
        is LiveChartHorizontalScroll -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { chartScroll(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aTouchThatTheScrollingPageCancelsEndsOnTheChart() {
        val a = open("101", 1)
        waitFor { a.findViewById<ViewGroup?>(R.id.container_multi_dashboard)?.childCount == 2 }
        val chart = chartScroll(cards(a).getChildAt(0))!!
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The cancel comes 50 ms later and 70 px lower, the event a parent sends when it takes
        // over a vertical drag; the chart must stop counting itself as touched.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 10f, 80f, 0))
        assertFalse(chart.touching)
    }

    @Test
    fun stringDashboardShowsTheTextValue() {
        val a = open("103", 3)
        waitFor { a.findViewById<ViewGroup?>(R.id.container_multi_dashboard)?.childCount == 1 }
        // Data type 3 shows the raw text value instead of a number.
        waitFor { monitor.push("103", "state", "running", "{}") > 0 && cards(a).findViewById<TextView>(R.id.txt_metric_value).text == "running" }
    }

    /** Pushes [value] to the rate dashboard and lets 1.5 s of ticks run, none showing "NaN"; returns when it was pushed. */
    private fun pushRate(a: DashboardObserveActivity, value: Int): Long {
        // The push is repeated until the server reports a positive count.
        waitFor { monitor.push("102", "net_in", "$value", "{}") > 0 }
        // The time is taken right after the push, so it serves as this sample's time.
        val at = System.currentTimeMillis()
        // The assertion runs inside the condition, so every round of the 1.5 s is checked for NaN,
        // not only the last one.
        waitFor { assertFalse(texts(cards(a)).contains("NaN")); System.currentTimeMillis() > at + 1500 }
        return at
    }

    @Test
    fun rateDashboardShowsTheRateSinceTheLastSampleAndNoNaN() {
        val a = open("102", 2)
        waitFor { a.findViewById<ViewGroup?>(R.id.container_multi_dashboard)?.childCount == 1 }
        // Each pushRate call waits at least 1500 ms, so consecutive samples are at least 1.5 s
        // apart.
        val at = listOf(100, 160, 250).map { pushRate(a, it) }
        // (250 - 160) over the seconds between the last two samples, not since the first
        val rate = 90 / ((at[2] - at[1]) / 1000f)
        // Worked case: samples 1.6 s apart give 90 / 1.6 = 56.25, and some text on the card must
        // parse to within 2 of that; text that is not a number counts as 0.
        assertTrue(texts(cards(a)).any { abs((it.toFloatOrNull() ?: 0f) - rate) < 2f })
    }

    @Test
    fun dashboardWithoutMetricsShowsMetricIsEmpty() {
        // Locks the server object while giving dashboard 201 an empty metrics array.
        synchronized(api) { api.state().getAsJsonObject("Metrics").add("201", JsonArray()) }
        val a = open("201", 1)
        waitFor { a.findViewById<TextView?>(R.id.txt_empty)?.text == a.getString(R.string.metric_is_empty) }
    }

    @Test
    fun serverErrorCodeShowsTheFailureDialogWithItsMessage() {
        val a = open("102", 2)
        waitFor { monitor.error("102", 100, "dashboard denied") > 0 &&
                dialogTexts(a, "SubscribeErrorDialog").contains(a.getString(R.string.subscribe_metric_failed, "dashboard denied")) }
        // the screen makes it not cancelable: Back leaves it open
        val dialog = (a.supportFragmentManager.findFragmentByTag("SubscribeErrorDialog") as DialogFragment).dialog!!
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun missingHeartbeatsShowTheHeartbeatDialog() {
        val silent = MonitorServer.start(0)
        // A separate monitor server is used so that closing it stops this screen's heartbeats
        // without touching the shared one.
        val a = open("101", 1, silent)
        // a code the screen ignores tells when the stream is up (its first heartbeat went out before)
        waitFor { silent.error("101", 5, "") > 0 }
        Thread.sleep(300)
        silent.close() // no more heartbeats
        // Advancing Robolectric's clock by 8 s makes delayed main-thread tasks that fall due in
        // that span run at the next idle inside waitFor.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(8))
        waitFor(8000) { dialogTexts(a, "HeartbeatDialog").contains(a.getString(R.string.subscribe_heartbeat_failed)) }
    }
}
