/*
 * Sends the user's consent to the metrics server as a WorkManager job and reports each outcome to
 * the repository's user-consent live data. `enqueue` schedules one unique run that waits two hours
 * and needs a network connection. `doWork` first checks the repository's request limit, then needs
 * a stored config, then makes the request. On success it records `consent_sent` in preferences.
 * Every other outcome, including exceptions, returns `Result.retry()`.
 */
package com.motorola.metrics.worker

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.metrics.LogTag.tag as LogTag
import app.metrics.MetricsUtils
import metrics.repository.MetricsRepository
import java.util.concurrent.TimeUnit

class UserConsentWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters
): CoroutineWorker(appContext, workerParameters) {

    /**
     * Assigned at the start of `doWork`. If `getDatabase` throws, it stays null, so the post in
     * the catch block does nothing.
     */
    private var metricsRepository: MetricsRepository? = null

    override suspend fun doWork(): Result {
        try {
            Log.d(LogTag, "Inside user consent doWork with package: ${appContext.packageName}")
            metricsRepository = MetricsUtils.getDatabase(appContext)
            // The `== true` comparison sends a null repository or a null answer into the
            // limit-exceeded branch, which retries.
            if (metricsRepository?.shallMakeRequest("user_consent") == true) {
                val metricConfig = metricsRepository?.getConfig()
                if (metricConfig != null) {
                    val responseModel = metricsRepository?.userConsentApiRequest(appContext, metricConfig)
                    if (responseModel != null && responseModel.success) {
                        Log.i(LogTag, "Consent saved successfully")
                        // `commit` writes the flag synchronously, so it is stored before success
                        // is returned.
                        metricsRepository?.settings?.preferences()?.edit()?.putBoolean("consent_sent", true)?.commit()
                        metricsRepository?.postUserConsentLiveData("success")
                        return Result.success()
                    } else {
                        Log.i(LogTag, "Consent request failure ${responseModel?.error}")
                        metricsRepository?.postUserConsentLiveData("failure", "ERROR", responseModel?.error.toString())
                        // When the failed response carries a server time, the stored difference is
                        // the server time minus the local clock. For example, a server 1500 ms
                        // ahead stores +1500. Execution then falls through to the retry at the
                        // end.
                        val serverTs = responseModel?.serverTs
                        if (responseModel != null && serverTs != null) {
                            Log.i(LogTag, "User consent authentication is invalid, updating server timestamp diff")
                            metricsRepository?.setTokenTsDiff(serverTs - System.currentTimeMillis())
                        }
                    }
                } else {
                    Log.d(LogTag, "Config is empty, retry upload user consent later")
                    metricsRepository?.postUserConsentLiveData("failure", "SDK_NOT_INITIALISED")
                    return Result.retry()
                }
            } else {
                Log.i(LogTag, "User consent request limit has exceeded, will be retried later")
                metricsRepository?.postUserConsentLiveData("failure", "LIMIT_EXCEEDED")
                return Result.retry()
            }
        } catch (e: Exception) {
            Log.e(LogTag, "Exception in UserConsentWorker, ${e.message}, retrying")
            metricsRepository?.postUserConsentLiveData("failure", "EXCEPTION", e.toString())
        }
        // Reached after a failed response or a caught exception. Only a successful response ends
        // the work without a retry.
        return Result.retry()
    }

    companion object {
        fun enqueue(context: Context) {
            Log.d(LogTag, "User consent work enqueue() with package: ${context.packageName}")
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val work = OneTimeWorkRequest.Builder(UserConsentWorker::class.java)
                .setConstraints(constraints)
                .setInitialDelay(2, TimeUnit.HOURS)
                .build()
            val workManager = WorkManager.getInstance(context)
            // REPLACE cancels any pending consent work with this name, so each call restarts the
            // two-hour delay.
            workManager.enqueueUniqueWork("user_consent_worker", ExistingWorkPolicy.REPLACE, work)
            MetricsUtils.checkWorker(context, "user_consent_worker")
        }
    }
}
