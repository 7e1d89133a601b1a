/*
 * Checks LocalAlarmInfoDataSource paging, unread counts, marking read and deletion on a fresh
 * database for each test. setUp resets the singletons before getInstance. The data test runs on a
 * worker thread through TestDb.onWorker, and the rejection test calls the data source directly.
 */
package cn.selvalio.rlm.database.alarm

import cn.selvalio.rlm.database.TestDb
import exception.InvalidArgumentException
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalAlarmInfoDataSourceTest {
    private lateinit var source: LocalAlarmInfoDataSource

    @Before
    fun setUp() {
        TestDb.reset()
        source = LocalAlarmInfoDataSource.getInstance(RuntimeEnvironment.getApplication())
    }

    private fun alarm(id: Long, user: String, received: Long) = AlarmInfo().apply {
        this.id = id; userId = user; receiveTime = received; metricName = "cpu"
    }

    @Test
    fun alarmsAreInsertedPagedMarkedReadAndDeleted() = TestDb.onWorker {
        // u1 gets alarms 1 to 5 received at 100 to 500; u2's single alarm checks that paging and
        // counts stay per user.
        for (i in 1L..5L) source.insertAlarm(alarm(i, "u1", 100 * i))
        source.insertAlarm(alarm(99, "u2", 1))

        val first = source.getAlarmsPages("u1", 0L, 2, false)
        // Newest first: page 0 of size 2 gives 5 and 4, and the total still counts all five.
        assertEquals(listOf(5L, 4L), first.datas!!.map { it.id })
        assertEquals(5L, first.totalCount)
        // anchored at alarm 3: ids 3, 2, 1; page 1 of size 2 skips two rows
        assertEquals(listOf(1L), source.getAlarmsPages("u1", 3L, 1L, 2, false).datas!!.map { it.id })
        // Alarms 4 and 5 were received after alarm 3, giving 2.
        assertEquals(2L, source.countNewerRecv("u1", 3))

        source.updateAllRead("u1")
        assertEquals(0L, source.countUnread("u1"))
        assertEquals(1L, source.countUnread("u2"))
        // With the unread-only flag set, a page for u1 comes back empty.
        assertEquals(0, source.getAlarmsPages("u1", 0L, 20, true).datas!!.size)

        // This copy has a different receive time from the stored alarm 5, yet alarm 5 is expected
        // to be deleted.
        source.deleteAlarms(listOf(alarm(5, "u1", 0)))
        assertEquals(listOf(4L, 3L, 2L, 1L), source.getAlarmsPages("u1", 0L, 20, false).datas!!.map { it.id })
        source.deleteAllAlarms()
        assertEquals(0L, source.getTotalCount("u1") + source.getTotalCount("u2"))
    }

    @Test(expected = InvalidArgumentException::class)
    fun negativePageIndexIsRejected() {
        source.getAlarmsPages("u1", -1L, 20, false)
    }
}
