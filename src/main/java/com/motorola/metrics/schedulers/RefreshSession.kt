/*
 * Runs as a JobScheduler job whose only task is to enqueue the periodic auth work, then reports at
 * once that nothing is still running.
 */
package com.motorola.metrics.schedulers

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import com.motorola.metrics.worker.AuthWorker
import app.metrics.LogTag

@SuppressLint("SpecifyJobSchedulerIdRange")
class RefreshSession : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        Log.d(LogTag.tag(), "on start job")
        AuthWorker.Enqueuer.enqueue(applicationContext)
        // Returning false tells the system the job is already finished, since the real work has
        // been handed to WorkManager.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        Log.d(LogTag.tag(), "on stop job")
        // Returning false asks the system not to reschedule this job when it is stopped early.
        return false
    }
}
