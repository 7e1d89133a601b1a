/*
 * Hosts ResourceListFragment in a bare AppCompatActivity, pointed at a local ApiServer through
 * rlm.api.url, with a request for the uhost product. It checks that resources arrive with the
 * alarming web-1 ahead of web-2 and the empty text hidden. It then checks that tapping the first
 * row reveals its dashboard list, with the dashboard reporting status 1 first.
 */
package resources

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.selvalio.rlm.R
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestGetResourceByProductId
import cn.selvalio.rlm.api.request.RequestLoginApp
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ApiServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = UlarmApplication::class)
class ResourceListFragmentTest {
    companion object {
        private lateinit var api: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() {
            api = ApiServer.start(0)
            System.setProperty("rlm.api.url", api.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() = api.close()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // idleFor moves the main looper's clock on by 50 ms each round, so delayed posts run
            // as well as ready ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Only positions that have been laid out have a view holder; for any other position !! throws.
     */
    private fun title(list: RecyclerView, position: Int, id: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun productResourcesLoadSortedAndATapExpandsTheDashboards() {
        UlarmApi.loginApp(RequestLoginApp("demo@example.com", "demo1234")).blockingFirst()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The request is assigned before the fragment is attached.
        val fragment = ResourceListFragment().apply { request = RequestGetResourceByProductId("uhost", false, 0, 500) }
        // commitNow attaches the fragment at once, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvResources)

        // A holder at position 1 means at least two rows are bound.
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        // web-1 has a dashboard reporting an alarm (status 1), so it comes before web-2
        assertEquals("web-1", title(list, 0, R.id.titleText))
        assertEquals("web-2", title(list, 1, R.id.titleText))
        // The empty text is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, fragment.emptyText.visibility)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.containerView).performClick()
        // A lambda, so the nested list is looked up anew on every call rather than held once.
        val dashboards = { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.metricList) }
        waitFor { dashboards().visibility == View.VISIBLE && dashboards().findViewHolderForAdapterPosition(1) != null }
        // the dashboard with ReportStatus 1 is listed first
        assertEquals("Network", title(dashboards(), 0, R.id.metricTitleText))
        assertEquals("CPU", title(dashboards(), 1, R.id.metricTitleText))
    }
}
