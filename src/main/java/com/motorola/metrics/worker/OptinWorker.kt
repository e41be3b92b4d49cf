/*
 * Runs as a WorkManager coroutine job that resends stored opt-in records the server has not yet
 * acknowledged. It gets the repository and asks whether an "optin" request is currently allowed.
 * It then walks every entry in the opt-in preferences and decodes each string value as JSON into
 * an OptinSentStatus. Unsent entries are posted through the repository: a success rewrites the
 * entry with sent set to true, while a failure leaves it pending so the job returns retry. Each
 * outcome is also published through postOptinLiveData.
 */
package com.motorola.metrics.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.motorola.metrics.models.OptinSentStatus
import metrics.repository.MetricsRepository
import app.metrics.LogTag.DEBUG as debug
import app.metrics.LogTag.tag
import app.metrics.MetricsUtils

class OptinWorker(val context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {
    var api: MetricsRepository? = null

    override suspend fun doWork(): Result {
        Log.d(tag(), "Inside optin doWork with package: " + (context.packageName))
        try {
            api = MetricsUtils.getDatabase(context)

            // GUARD : CHECK IF REQUEST IS ALLOWED
            val isAllowed = api?.shallMakeRequest("optin")
            // A null answer, for example when api is null, counts as allowed, so only an explicit
            // false blocks the run.
            if (!(isAllowed ?: true)) {
                Log.i(tag(), "Optin request limit has exceeded, will be retried later")
                api?.postOptinLiveData("failure", "LIMIT_EXCEEDED")
                return Result.retry()
            }

            // REQUEST
            val retryOptinRequest = api?.optinStatusStorage?.prefs?.all

            if (debug) Log.i(tag(), "Optin data $retryOptinRequest")

            if (retryOptinRequest == null) {
                Log.i(tag(), "Optin data is not present, not making any request")
                api?.postOptinLiveData("failure", "NO_DATA")
                return Result.success()
            }

            var areRequestsPending = false

            // Values that are not strings are skipped and never mark the job as pending.
            for ((key, value) in retryOptinRequest) {
                if (value is String) {
                    val optinSentStatus = Gson().fromJson(value, OptinSentStatus::class.java)

                    // Entries already marked sent are skipped, so a rerun resends only the ones
                    // that failed before.
                    if (optinSentStatus.sent) continue

                    // Request is not sent on server
                    val response = api?.optinApiRequest(context, optinSentStatus.config)
                    if (debug) Log.i(tag(), "Optin response $response")

                    if (response == null || !response.success) {
                        api?.postOptinLiveData(
                            status = "failure",
                            error = response?.error?.message?.description,
                            info = response?.error?.message?.errors.toString()
                        )

                        // When a failed response carries serverTs, the server-minus-device clock
                        // offset is stored. For example, serverTs 1,000,500 with a device time of
                        // 1,000,000 stores 500. The job then retries at once without trying the
                        // remaining entries.
                        response?.serverTs?.let {
                            Log.i(tag(), "Optin authentication is invalid, updating server timestamp diff")
                            api?.setTokenTsDiff(it - System.currentTimeMillis())
                            return Result.retry()
                        }

                        areRequestsPending = true
                    } else {
                        // save status
                        api?.saveOptinStatus(key, OptinSentStatus(optinSentStatus.config, true))

                        api?.postOptinLiveData("success")
                    }
                }
            }
            // A single failed entry without serverTs is enough to make the whole job retry.
            return if (areRequestsPending) {
                Result.retry()
            } else {
                Result.success()
            }

        } catch (e: Exception) {
            // This also catches Gson parse errors from a malformed stored value, so one bad entry
            // keeps the job retrying.
            Log.e(tag(), "Exception in OptinWorker, ${e.message}, retrying")
            api?.postOptinLiveData("failure", "EXCEPTION", e.toString())
            return Result.retry()
        }
    }
}
