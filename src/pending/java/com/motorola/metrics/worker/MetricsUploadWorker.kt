/*
 * Uploads stored metric events once a day with WorkManager, but only when an auth token is
 * available and the user has consented to logging. Scheduler.enqueue registers one periodic
 * request that first runs just after the coming midnight and then every 24 hours on a connected
 * network. Each doWork run sets authSyncManager, checks the token, resends any unsent consent
 * change, and then calls uploadMetricsDaily, which reads that field.
 */
package com.motorola.metrics.worker

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class MetricsUploadWorker(private val context: Context, workerParameters: WorkerParameters):
    CoroutineWorker(context, workerParameters) {
    /**
     * Reassigned at the start of every doWork run, so uploadMetricsDaily can use it only after
     * doWork has set it.
     */
    private var authSyncManager: AuthSyncManager? = null

    object Scheduler {
        fun enqueue(context: Context) {
            Log.d(tag(), "enqueue()")
            // Runs that return retry back off exponentially, starting at one hour.
            val workRequest =
                PeriodicWorkRequestBuilder<MetricsUploadWorker>(24, TimeUnit.HOURS)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setInitialDelay(getWorkDelay(), TimeUnit.MILLISECONDS)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.HOURS)
                    .build()

            // KEEP leaves an already enqueued request with this name untouched, so repeated calls
            // do not reset the schedule or its delay.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    "periodic_metrics_upload_worker",
                    ExistingPeriodicWorkPolicy.KEEP,
                    workRequest
                )
            debugWorksList(context)
        }

        private fun debugWorksList(context: Context) {
            val workInfoList = WorkManager.getInstance(context).getWorkInfosByTag("periodic_metrics_upload_worker")

            // get() blocks the calling thread until WorkManager returns the list.
            val list = workInfoList.get()

            if (list.isEmpty()) {
                Log.d(tag(), "metrics work list is empty.")
                MetricsLogger.log(context, "metrics work list is empty.")
            }

            list.forEach {
                Log.d(tag(), "workInfo: $it")
                MetricsLogger.log(context, "workInfo: $it")
            }
        }

        private fun getWorkDelay(): Long {
        // The hour is fixed at 0, so the target is a random second within the first hour after the
        // coming midnight.
        val hour = 0
        val minute = Random.nextInt(60)
        val second = Random.nextInt(60)

        val selectedTime = LocalTime.of(hour, minute, second)

        val nextDateTime = LocalDateTime.now()
            .toLocalDate()
            .atStartOfDay()
            .plusDays(1)
            .withHour(selectedTime.hour)
            .withMinute(selectedTime.minute)
            .withSecond(selectedTime.second)

        // For example, at 15:30:00 with minute 12 and second 5, the target is 00:12:05 the next
        // day, giving a delay of 31,325,000 ms.
        val millis: Long = ChronoUnit.MILLIS.between(LocalDateTime.now(), nextDateTime)

        return millis
    }

    }

    override suspend fun doWork(): Result {
        Log.d(tag(), "doWork() with package: ${context.packageName}")

        authSyncManager = getAuthSyncManager(applicationContext)
        val consentPrefs = getConsentPref(context)

        try {
            // If authSyncManager is null, the token is null too, so the refresh is skipped and the
            // run retries.
            val token = authSyncManager?.getAuthToken(context)

            if (token == null) {
                Log.d(tag(), "Auth token is not available, retrying")
                authSyncManager?.refreshAuth(context)
                return Result.retry()
            }

            // A missing flag defaults to true, so consent counts as synced unless it was
            // explicitly marked as unsent.
            val consentSent = consentPrefs.prefs().getBoolean("consent_sent", true)
            if (!consentSent) {
                Log.d(
                    tag(),
                    "user consent changed by user but not in sync, retrying now"
                )
                // Sends the current logging choice; only a Done result lets the run continue to
                // the consent check.
                when (
                    authSyncManager?.syncConsent(context,
                        getConsentPref(context).prefs().getBoolean("logging_enabled", false))) {
                    is UploadResult.Retry -> return Result.retry()
                    is UploadResult.Done ->
                        Log.d(
                            tag(),
                            "User consent sent successfully from daily job"
                        )
                    null -> return Result.retry()
                }
            }

            val consent = consentPrefs.prefs().getBoolean("logging_enabled", false)
            if (!consent) {
                Log.d(
                    tag(),
                    "User consent disabled, not uploading data"
                )
                return Result.failure()
            }

            Log.d(tag(), "Trying upload now")
            // A Retry result and a null result (from a missing manager or no upload answer) both
            // make WorkManager rerun the job with backoff.
            return when (uploadMetricsDaily()) {
                is UploadResult.Retry -> Result.retry()
                is UploadResult.Done -> Result.failure()
                null -> Result.retry()
            }
        } catch (e: Exception) {
            // Any exception in the steps above becomes a retry rather than a failure.
            Log.e(tag(), "Exception in MetricsUploadWorker, ${e.message}, retrying")
            return Result.retry()
        }
    }

    private suspend fun uploadMetricsDaily(): UploadResult? {
        val data = getDBHolder(context).metricDao().getAll()

        // A null or empty table ends with Done, without calling the manager.
        if (data != null && data.isNotEmpty()) {
            val dataArray = JSONArray()
            // Each row becomes one object with tag, event, deviceTs and tz, so two rows give a
            // two-element array.
            data.forEach {
                val entry = JSONObject()
                entry.put("tag", it.tag)
                entry.put("event", it.event)
                entry.put("deviceTs", it.deviceTs)
                entry.put("tz", it.tz)

                dataArray.put(entry)
            }

            // The manager's result is returned directly; a null manager or a null result falls
            // through to the null return below.
            authSyncManager?.uploadMetrics(
                context,
                dataArray,
                data
            )?.let {
                return it
            }

        } else {
            //nothing to do
            Log.d(tag(), "Daily job triggered but no items in db")
            return UploadResult.Done()
        }

        return null
    }
}
