/*
 * Runs the scheduled metrics job. It takes the buds statistics object from the Hilt entry point,
 * then logs all metrics and stamps the last check-in time on an IO coroutine. Finally it reports
 * the job finished without asking for a reschedule.
 */
package com.motorola.motobuds.metrics

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import com.motorola.motobuds.common.AppLog
import dagger.hilt.EntryPoints
import entrypoint.MetricsEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The periodic job MetricsManager schedules while usage statistics are allowed: it hands the
 * earbuds' collected statistics to the metrics store, from which the daily upload sends them.
 */
class MetricsJobService : JobService() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onStartJob(params: JobParameters?): Boolean {
        Log.i(TAG, "onStartJob")
        val budsStats = EntryPoints.get(applicationContext, MetricsEntryPoint::class.java).budsStats()
        // The work runs off the main thread, so onStartJob returns true to keep the job alive
        // until jobFinished is called with needsReschedule false; the check-in time is stamped
        // only after logAllMetrics returns.
        scope.launch {
            budsStats.logAllMetrics()
            budsStats.setLastCheckInTime(System.currentTimeMillis())
            jobFinished(params, false)
        }
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean = true

    companion object {
        private val TAG = AppLog.LogTag.getCallerTag()
    }
}
