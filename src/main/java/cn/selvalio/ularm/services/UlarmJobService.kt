/*
 * Schedules a persisted periodic job that points back at this same service whenever the service is
 * started. On each job run it starts AlarmPushReceiveService if the application reports that
 * service is not running. Starting the service is what registers the job, while the job callbacks
 * only do the check and return at once.
 */
package cn.selvalio.ularm.services

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.services.AlarmPushReceiveService
import log.Logger

/**
 * Lets the i(tag, info) log calls below forward to LogPrinter's info method.
 */
private fun Logger.LogPrinter.i(tag: String?, info: String) = info(tag, info)

class UlarmJobService : JobService() {
    private val tag = UlarmJobService::class.java.simpleName
    override fun onDestroy() {
        super.onDestroy()
        Logger.i(tag, "onDestroy")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.d(tag, "onStartCommand-> [action]:${intent?.action} [flags]:$flags [startId]:$startId")
        // startId counts start requests from 1, so the first start uses job id 2 and each later
        // start asks for a new id.
        val ularmAlarmJobId = startId + 1
        val jobScheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
        val jobInfo = JobInfo.Builder(ularmAlarmJobId, ComponentName(this, UlarmJobService::class.java))
            .setRequiresCharging(false)
            .setPersisted(true)
            .setRequiresDeviceIdle(false)
            .setPeriodic(10 * 1000)
        // schedule returns a result code rather than the job id, so the value logged as jobId is
        // that code, and zero or below counts as failure.
        val ularmJobId = jobScheduler.schedule(jobInfo.build())
        if (ularmJobId <= 0) {
            Logger.i(tag, "onStartCommand Failed -> [jobId]:$ularmJobId")
        } else {
            Logger.i(tag, "onStartCommand Success -> [jobId]:$ularmJobId")
        }
        return START_STICKY
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        Logger.d(tag, "onStartJob->[jobId]:${params?.jobId}")
        val alarmPushService = (application as UlarmApplication).isServiceRunning(AlarmPushReceiveService::class.java.name)
        if (!alarmPushService) {
            // From Android O onward a start from the background must go through
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(Intent(this, AlarmPushReceiveService::class.java))
            } else {
                startService(Intent(this, AlarmPushReceiveService::class.java))
            }
        }
        // false tells the scheduler the work finished synchronously, so no jobFinished call
        // follows.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        Logger.d(tag, "onStopJob->[jobId]:${params?.jobId}")
        // true asks the scheduler to run the job again after an early stop.
        return true
    }
}
