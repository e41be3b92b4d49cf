/*
 * Sends each stored activation config not yet marked as sent to the server through the repository,
 * and reports every outcome through activation live data. A run first checks the request limit,
 * then reads every entry of the activation status preferences and posts the unsent ones one by
 * one. Each success is written back as sent, so later runs skip it. If a failed response carries a
 * server timestamp, the clock difference is updated and the run retries at once, leaving any
 * remaining entries for the next run.
 */
package com.motorola.metrics.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.motorola.metrics.models.ActivationSentStatus
import metrics.repository.MetricsRepository
import app.metrics.LogTag
import app.metrics.MetricsUtils

class ActivationWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Assigned at the start of doWork so the catch block can still post a failure. It stays null
     * if getDatabase throws, and then nothing is posted.
     */
    private var repo: MetricsRepository? = null

    override suspend fun doWork(): Result {
        try {
            Log.d(LogTag.tag(), "Inside activation doWork with package: " + context.packageName)
            repo = MetricsUtils.getDatabase(context)

            // 1. Check limit crossed or not
            if (repo?.shallMakeRequest("activation") == false) {
                // A null repository makes the comparison with false fail, so the limit check is
                // passed rather than blocking.
                Log.i(LogTag.tag(), "Activation request limit has exceeded, will be retried later")
                repo?.postActivationLiveData("failure", "LIMIT_EXCEEDED", null)
                return Result.retry()
            }

            // 2. Get Activation details
            val activationDetails = repo?.activationStatusStorage?.preferences?.all
            if (LogTag.DEBUG) Log.i(LogTag.tag(), "Activation data $activationDetails")

            // Null arises here only when the repository or storage chain is null. An empty map
            // skips the loop and ends in success.
            if (activationDetails == null) {
                Log.i(LogTag.tag(), "Activation data is not present, not making any request")
                repo?.postActivationLiveData("failure", "NO_DATA", null)
                return Result.success()
            }

            var isAnyFailed = false
            // 3. Iterate all activation requests and make call
            for (activReq in activationDetails) {
                // Only string values are parsed. Each one holds an ActivationSentStatus as JSON
                // under its preference key.
                if (activReq.value !is String) continue
                val sentStatus = Gson().fromJson(
                    activReq.value as String,
                    ActivationSentStatus::class.java
                )

                if (sentStatus.sent) continue

                // Make actual post request to server
                val actResponse = repo?.activationRequest(context, sentStatus.config)
                if (LogTag.DEBUG) Log.i(LogTag.tag(), "Activation response $actResponse")

                if (actResponse?.success == true) {
                    // Rewriting under the same key keeps the config but flips sent to true, so the
                    // entry is skipped from now on.
                    repo?.saveActivationStatus(activReq.key, ActivationSentStatus(sentStatus.config, true))
                    repo?.postActivationLiveData("success", null, null)
                } else {
                    val resStr = actResponse?.error?.message?.description
                    val code = actResponse?.error?.message?.errors
                    // With a null response, both description and code are null, and the string
                    // template turns code into "null".
                    repo?.postActivationLiveData("failure", resStr, "$code")
                    val serverTimestamp = actResponse?.serverTs

                    if (serverTimestamp != null) {
                        Log.i(LogTag.tag(),"Activation authentication is invalid, updating server timestamp diff")
                        // The stored diff is server time minus local time. For example, serverTs
                        // 1000500 with local 1000000 gives 500.
                        repo?.setTokenTsDiff(serverTimestamp.toLong() - System.currentTimeMillis())
                        return Result.retry()
                    }
                    // The loop continues with the other entries. One failure makes the whole work
                    // retry, but entries already sent are skipped on that retry.
                    isAnyFailed = true
                }
            }

            if (isAnyFailed) {
                return Result.retry()
            }

        } catch (e: Exception) {
            Log.e(LogTag.tag(), "Exception in ActivationWorker, ${e.message}, retrying")
            repo?.postActivationLiveData("failure", "EXCEPTION", e.toString())
            // Any exception, including a stored value that fails to parse, retries the whole work.
            return Result.retry()
        }

        // Reached when every pending entry succeeded or when no entry was pending.
        return Result.success()
    }
}
