package resources

import app.model.DashboardItem

// Orders dashboards by report status, highest first.
internal class ResourceComparator : Comparator<DashboardItem> {
    override fun compare(o1: DashboardItem, o2: DashboardItem): Int {
        // Arguments are swapped to get descending order.
        return compareValues(o2.reportStatus, o1.reportStatus)
    }

}
