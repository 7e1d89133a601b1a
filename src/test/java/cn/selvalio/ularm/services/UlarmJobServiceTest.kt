/*
 * Starts UlarmJobService with startId 1 and checks that it scheduled a periodic, persisted job for
 * itself. It also checks that onStartJob starts AlarmPushReceiveService only when the
 * ActivityManager shadow does not list that service as running.
 */
package cn.selvalio.ularm.services

import android.app.ActivityManager
import android.app.job.JobScheduler
import android.content.ComponentName
import cn.selvalio.rlm.services.AlarmPushReceiveService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UlarmJobServiceTest {
    @Test
    fun startSchedulesAPersistedPeriodicJobThatRestartsTheStoppedPushService() {
        val app = RuntimeEnvironment.getApplication()
        val job = Robolectric.buildService(UlarmJobService::class.java).create().startCommand(0, 1).get()
        // job id = startId + 1
        val info = app.getSystemService(JobScheduler::class.java).getPendingJob(2)!!
        assertEquals(UlarmJobService::class.java.name, info.service.className)
        assertTrue(info.isPeriodic && info.isPersisted)

        val activityManager = shadowOf(app.getSystemService(ActivityManager::class.java))
        activityManager.setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, AlarmPushReceiveService::class.java)
        }))
        // With the push service listed as running, onStartJob returns false and starts nothing.
        assertFalse(job.onStartJob(null))
        assertNull(shadowOf(app).nextStartedService)

        // An empty list stands for the push service not running, so this time it must be started.
        activityManager.setServices(emptyList())
        job.onStartJob(null)
        assertEquals(AlarmPushReceiveService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
