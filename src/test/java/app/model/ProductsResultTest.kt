/*
 * Checks that the Gson models for product, resource, alarm-count and alarm-switch answers map the
 * server's capitalised JSON keys onto their properties. The first test also runs sortResources and
 * checks both the resulting order and the report status it gives each resource. Each test builds
 * its result straight from a JSON literal, so no server or Application state is involved.
 */
package app.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductsResultTest {

    /**
     * A GetRLMAppResources result parses from the server's keys, and sorting puts the resources with the
     * most reporting dashboards first, then orders by name and id ignoring case.
     */
    @Test
    fun parsesResourcesAndSortsThem() {
        // Four resources: r3 has two dashboards with ReportStatus 1, r1 and R0 have one dashboard
        // with ReportStatus 0 each, and r2 has none; r1 and R0 share the name "beta".
        val json = """{"TotalCount":4,"Resources":[
            {"ProductId":"p","ProductName":"Host","ResourceId":"r1","ResourceName":"beta","Dashboards":[
                {"DashboardId":"d1","DashboardName":"cpu","Port":8090,"DataType":2,"ReportStatus":0,"Url":"127.0.0.1"}]},
            {"ProductId":"p","ProductName":"Host","ResourceId":"r2","ResourceName":"Alpha","Dashboards":[]},
            {"ProductId":"p","ProductName":"Host","ResourceId":"r3","ResourceName":"gamma","Dashboards":[
                {"DashboardId":"d2","ReportStatus":1},{"DashboardId":"d3","ReportStatus":1},{"DashboardId":"d4","ReportStatus":0}]},
            {"ProductId":"p","ProductName":"Host","ResourceId":"R0","ResourceName":"beta","Dashboards":[
                {"DashboardId":"d5","ReportStatus":0}]}]}"""

        val result = Gson().fromJson(json, ProductsResult::class.java)
        result.sortResources()

        assertEquals(4L, result.totalCount)
        // r3 is first despite its name; r2 ("Alpha") is last despite sorting first by name; R0
        // comes before r1 because their names tie and "r0" precedes "r1" once case is ignored.
        assertEquals(listOf("r3", "R0", "r1", "r2"), result.resources!!.map { it.resourceId })
        // The expected statuses follow the dashboards: r3 gets 2 for its two dashboards at
        // ReportStatus 1, r2 gets -1 for its empty list, and the others get 0.
        assertEquals(listOf(2, 0, 0, -1), result.resources!!.map { it.reportStatus })
        // After sorting, index 2 is r1, whose single dashboard d1 is the only one sent with every
        // field.
        val dashboard = result.resources!![2].dashboards!![0]
        assertEquals(listOf("cpu", 8090, 2, "127.0.0.1"), listOf(dashboard.dashboardName, dashboard.port, dashboard.dataType, dashboard.url))
    }

    /** Alarm counts and alarm switches parse under either key the server may use for them. */
    @Test
    fun countsAndSwitchesParseUnderEitherKey() {
        val counts = Gson().fromJson(
            """{"ProductsOwnAlarm":[{"ProductId":"p1","ProductName":"Host","AlarmsCount":1200,"ReadCount":100}]}""",
            ProductsAlarmResult::class.java
        ).productsOwnAlarm!![0]
        // AlarmsCount fills totalCount, so 1200 - 100 leaves 1100 unread.
        assertEquals(1100, counts.totalCount - counts.readCount)

        // Only the AlarmProducts key is sent, yet productList is expected to yield the same entry.
        val switches = Gson().fromJson("""{"AlarmProducts":[{"ProductId":"p1","Status":2}]}""", ProductListResult::class.java)
        assertEquals(2, switches.alarmProducts!![0].status)
        assertEquals("p1", switches.productList!![0].productId)
    }
}
