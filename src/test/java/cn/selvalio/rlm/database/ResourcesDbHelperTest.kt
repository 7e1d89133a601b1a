/*
 * Logs in, downloads the accessible-data archive from an ApiServer on a free local port, and opens
 * the database it unpacks with ResourcesDbHelper. It then checks that a name search finds the
 * resource with its dashboards, and that the product list is filled. rlm.api.url is pointed at
 * this server for the class and set back afterwards.
 */
package cn.selvalio.rlm.database

import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.api.request.RequestLoginApp
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.ApiServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = UlarmApplication::class)
class ResourcesDbHelperTest {
    companion object {
        private lateinit var server: ApiServer
        /**
         * Read when the companion is initialised, before startServer overwrites the property.
         */
        private val apiUrl = System.getProperty("rlm.api.url")

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ApiServer.start(0)
            System.setProperty("rlm.api.url", server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.close()
            // When no URL was set before, the property keeps pointing at this closed server.
            if (apiUrl != null) System.setProperty("rlm.api.url", apiUrl)
        }
    }

    @Test
    fun downloadedDataFillsTheHelperAndSearchFindsAResourceByName() {
        UlarmApi.loginApp(RequestLoginApp("demo@example.com", "demo1234")).blockingFirst()
        val info = UlarmApi.getAccessibleDataInfo().blockingFirst()
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "accessible")
        // blockingLast waits until the download completes, so the archive is fully in place before
        // the database is opened.
        UlarmApi.download(info.downloadUrl!!, dir.path, "accessible-data.tar.gz").blockingLast()

        // accessible.db is expected in the same folder the archive was downloaded into.
        val helper = ResourcesDbHelper(RuntimeEnvironment.getApplication(), File(dir, "accessible.db").path)
        val found = helper.searchResource("web-1")
        assertEquals(listOf("uhost-web1"), found.map { it.resourceId })
        assertEquals(listOf("CPU", "Network"), found[0].dashboards!!.map { it.dashboardName })
        assertEquals(true, helper.queryProducts().any { it.productId == "uhost" && it.productName == "Cloud Host" })
    }
}
