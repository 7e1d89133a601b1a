/*
 * Runs the alarm push service under Robolectric against the servers StandIns starts once per
 * class, and checks what a pushed alarm does in the app. Each test first calls
 * signInAndStartService. That method waits for the clock sync, stores a token issued by
 * StandIns.api, builds MainActivity and then creates the service from the exact Intent the main
 * screen asked to start. Alarms are pushed through StandIns.alarms, whose push returns how many
 * subscribed streams it reached. Results are read from the badge, the notification shadow or a
 * later push count. stopService settles StandIns and destroys whatever service controller the test
 * left in the field.
 */
package cn.selvalio.rlm.services

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.model.TokenInfo
import cn.selvalio.rlm.R
import cn.selvalio.rlm.StandIns
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.alarm.Alarm
import cn.selvalio.rlm.api.UlarmApi
import cn.selvalio.rlm.ui.activity.AlarmDetailActivity
import cn.selvalio.rlm.ui.activity.MainActivity
import cn.selvalio.rlm.widget.view.CornerMarkLayout
import com.google.gson.Gson
import com.instacart.library.truetime.TrueTime
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import standin.AlarmForwardServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AlarmPushReceiveServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIns.start()
        @AfterClass @JvmStatic fun stop() = StandIns.stop()
    }

    /**
     * The cast only succeeds when Robolectric builds the app's own UlarmApplication from the
     * manifest.
     */
    private val app = RuntimeEnvironment.getApplication() as UlarmApplication
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Left unset by any test that never starts the service, hence the isInitialized check in
     * stopService.
     */
    private lateinit var service: ServiceController<AlarmPushReceiveService>

    /**
     * Only the id changes between calls. Each test uses its own ids so a notification can be
     * looked up by its alarm's id, as with 78 below.
     */
    private fun alarm(id: Long) = Alarm.newBuilder().setId(id).setTitle("Disk full").setContent("disk 99%")
        .setTimestamp(System.currentTimeMillis()).setProductId("uhost").setProductName("Cloud Host")
        .setResourceId("uhost-web1").build()

    /** Signed in as the demo user, the main screen starts the push service; it is run here. */
    private fun signInAndStartService() {
        // the Application's clock sync with the NTP stand-in is done (the service stamps what it receives)
        assertTrue(StandIns.runUntil { runCatching { TrueTime.now() }.isSuccess })
        // The token is stored before MainActivity is built, because the main screen starts the
        // service only for a signed-in user.
        UlarmApi.refreshToken(Gson().fromJson(StandIns.api.issueToken("demo@example.com"), TokenInfo::class.java))
        main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createPublicIntent(app, false)).setup()
        var start: Intent? = null
        // Robolectric records a startService call instead of running the service. This polls
        // nextStartedService while the looper runs, since the start can come after network work.
        assertTrue(StandIns.runUntil { start = shadowOf(app).nextStartedService; start != null })
        // Runs the service from the captured Intent with flags 0 and start id 1, as for a first
        // start.
        service = Robolectric.buildService(AlarmPushReceiveService::class.java, start).create().startCommand(0, 1)
    }

    /**
     * The unread count is the text of the second child of the alarm-center CornerMarkLayout. A
     * change to that layout's children breaks this cast.
     */
    private fun badge() = (main.get().findViewById<CornerMarkLayout>(R.id.activity_alarm_center).getChildAt(1) as TextView).text.toString()

    @After
    fun stopService() {
        StandIns.settle()
        if (::service.isInitialized) service.destroy()
    }

    @Test
    fun pushedAlarmsRaiseTheBadgeAndInTheBackgroundNotifyWithATapThatOpensTheDetail() {
        signInAndStartService()
        // "3" is the seeded unread count before any push, so one delivered alarm makes it "4".
        assertTrue(StandIns.runUntil { badge() == "3" })
        // the first push that finds the service's subscription
        assertTrue(StandIns.runUntil { StandIns.alarms.push("", "10001", alarm(77)) == 1 })
        assertTrue(StandIns.runUntil { badge() == "4" })

        // Reports the app's only process as cached, so the service sees the app in the background
        // and has to notify.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo().apply {
                processName = app.packageName
                pkgList = arrayOf(app.packageName)
                importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
            }))
        // No retry is needed here, because the first push already proved the subscription is live.
        assertEquals(1, StandIns.alarms.push("", "10001", alarm(78)))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification id is the alarm's id, 78.
        assertTrue(StandIns.runUntil { notifications.getNotification(78) != null })
        // savedIntent is what tapping the notification would send. It is handed to the running
        // MainActivity, which has to start AlarmDetailActivity.
        val tap = shadowOf(notifications.getNotification(78).contentIntent).savedIntent
        main.newIntent(tap)
        assertEquals(AlarmDetailActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun whenHeartbeatsStopTheServiceResubscribes() {
        signInAndStartService()
        // Waits until the service has subscribed, so the outage below hits a live stream.
        assertTrue(StandIns.runUntil { StandIns.alarms.push("", "10001", alarm(79)) == 1 })
        // the alarm center goes away and comes back on the same port: no heartbeats meanwhile
        val port = StandIns.alarms.port()
        StandIns.alarms.close()
        // Reusing the same port lets the service reach the new server at the address it already
        // holds.
        StandIns.alarms = AlarmForwardServer.start(port)
        // Moves the main looper's clock 13 seconds ahead with no heartbeats, so any timers due in
        // that span fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))
        // The longer 12-second timeout leaves room for the service to reconnect before a push
        // finds its stream.
        assertTrue(StandIns.runUntil(12000) { StandIns.alarms.push("", "10001", alarm(80)) == 1 })
    }

    @Test
    fun onceTheServiceIsDestroyedItsStreamEnds() {
        signInAndStartService()
        assertTrue(StandIns.runUntil { StandIns.alarms.push("", "10001", alarm(81)) == 1 })
        service.destroy() // as after logout
        // the stand-in has no stream left for the old session to push to
        assertTrue(StandIns.runUntil { StandIns.alarms.push("", "10001", alarm(82)) == 0 })
        service = Robolectric.buildService(AlarmPushReceiveService::class.java).create() // for stopService()
    }
}
