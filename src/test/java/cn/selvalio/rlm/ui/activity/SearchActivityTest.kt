/*
 * Checks SearchActivity's keyword search against a local ApiServer that the companion starts once
 * for the class and stops at the end, with its URL placed in the rlm.api.url system property. The
 * test logs in first, then submits two queries through the SearchView and polls with waitFor until
 * the RecyclerView reflects each answer. A query that matches gives one row whose title carries
 * one colour span, and a query that matches nothing gives zero rows and the visible empty text.
 */
package cn.selvalio.rlm.ui.activity

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import cn.selvalio.rlm.R
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestLoginApp
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = UlarmApplication::class)
class SearchActivityTest {
    companion object {
        private lateinit var api: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() {
            api = ApiServer.start(0)
            // Set in @BeforeClass, so the property is in place before any test calls UlarmApi.
            System.setProperty("rlm.api.url", api.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() = api.close()
    }

    /**
     * Polls the condition and runs pending main-looper tasks between checks, so results posted to
     * the main thread get delivered. It fails with "timed out" once 5000 ms have passed, and the
     * 20 ms sleep gives background threads time to progress.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun keywordFindsResourcesAndAnUnknownOneShowsTheEmptyText() {
        val app = RuntimeEnvironment.getApplication()
        // blockingFirst makes the login finish before the activity is built.
        UlarmApi.loginApp(RequestLoginApp("demo@example.com", "demo1234")).blockingFirst()
        val activity = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)).setup().get()
        val search = activity.findViewById<SearchView>(R.id.activity_search_view)
        val results = activity.findViewById<RecyclerView>(R.id.activity_search_results)

        search.setQuery("orders", true)
        waitFor { results.adapter!!.itemCount == 1 }
        // Forces a layout pass at 1080 by 1920 so the RecyclerView creates its child view before
        // getChildAt(0) is read.
        results.measure(0, 0); results.layout(0, 0, 1080, 1920)
        val title = results.getChildAt(0).findViewById<TextView>(R.id.expandable_resource_title)
        assertEquals("orders-db", title.text.toString())
        // the matched part of the name is tinted
        assertEquals(1, (title.text as Spanned).getSpans(0, title.text.length, ForegroundColorSpan::class.java).size)

        search.setQuery("no-such-resource", true)
        // The keyword check ties the empty list to this query: the last request the server
        // recorded must carry the new keyword as well as the adapter being empty.
        waitFor { api.requests().last().get("Keyword")?.asString == "no-such-resource" && results.adapter!!.itemCount == 0 }
        // With no results, the empty text must be VISIBLE.
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.txt_refresh_empty).visibility)
        activity.finish()
    }
}
