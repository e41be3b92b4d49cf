/*
 * Obtains an auth token from the server and commits it as JSON under "token" in the repository's
 * token storage, reporting the outcome through auth results and live data. doWork checks the
 * request limit, needs a stored config, builds the request with MetricsUtils and calls the
 * repository. On success it prefixes the token with Bearer and stamps the issue time before
 * saving. On failure it reads serverTs from the error body to correct the clock difference.
 * Enqueuer schedules this worker as unique periodic work, and each call replaces the existing
 * schedule.
 */
package com.motorola.metrics.worker

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import androidx.work.WorkManager
import com.google.gson.Gson
import com.motorola.metrics.models.Token
import com.motorola.metrics.models.TokenType
import org.json.JSONObject
import metrics.repository.MetricsRepository
import app.metrics.LogTag
import app.metrics.MetricsUtils
import java.util.concurrent.TimeUnit

class AuthWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Assigned in doWork so the catch block can post the exception. It stays null if getDatabase
     * throws.
     */
    private var repo: MetricsRepository? = null

    override suspend fun doWork(): Result {
        try {
            Log.d(LogTag.tag(), "Inside auth doWork with package: " + context.packageName)
            repo = MetricsUtils.getDatabase(context)

            // 1. Check limit crossed or not
            if (repo?.shallMakeRequest("auth") == false) {
                Log.i(LogTag.tag(), "Auth request limit has exceeded, will be retried later")
                repo?.postAuthResult(false, "LIMIT_EXCEEDED")
                return Result.retry()
            }

            // 2. Create auth details and make request
            val config = repo?.getConfig()
            // A missing config counts as success so WorkManager does not retry it. The next
            // periodic run checks again.
            if (config == null) {
                Log.d(LogTag.tag(), "Missing config, can't make auth request")
                repo?.postAuthResult(false, "SDK_NOT_INITIALISED")
                return Result.success()
            }

            // Create auth request data
            val authJson = MetricsUtils.buildAuthRequest(context, config)
            val authResponse = repo?.authApiRequest(applicationContext, authJson)

            // 3. Save token and post live data
            if (authResponse?.isSuccessful == true) {
                Log.d(LogTag.tag(), "Auth request success " + authResponse.body())
                val tokenStr = authResponse.body()?.data?.token
                // A successful response with a null or empty token still retries.
                if (!tokenStr.isNullOrEmpty()) {
                    repo?.let { repository ->
                        val token = Token(TokenType.NO_TOKEN, tokenStr)
                        // Save token details in file
                        Log.d(LogTag.tag(), "Got the token, updating..")
                        // The token is always built as NO_TOKEN, so this takes the first branch:
                        // "abc" becomes "Bearer abc".
                        token.authToken = when (token.tokenType) {
                            TokenType.NO_TOKEN, TokenType.LENOVO_ID_TOKEN -> "Bearer ${token.authToken}"
                            else -> token.authToken
                        }
                        if (token.tokenType == TokenType.NO_TOKEN) token.issuedDate = System.currentTimeMillis()
                        // commit writes synchronously, so the token is stored before
                        // postAuthResult(true) is sent.
                        repository.tokenStorage.preferences.edit().putString("token", Gson().toJson(token)).commit()
                    }
                    repo?.postAuthResult(true)
                    return Result.success()
                }
                repo?.postAuthResult(false, "AUTH_TOKEN_UNAVAILABLE")
                return Result.retry()
            }

            Log.d(LogTag.tag(), "Auth request failure " + authResponse?.errorBody())
            // runCatching wraps string() so an unreadable body yields a failed Result instead of
            // throwing. The toString on the next line posts that Result's text.
            val errResponse = authResponse?.errorBody()?.runCatching { string() }
            repo?.postAuthLiveData("ERROR", errResponse.toString(), false)
            // JSONObject throws on a body that is not JSON. The catch below handles it, and the
            // work retries.
            val json = errResponse?.getOrNull()?.let { JSONObject(it) }
            // Only a server timestamp that is actually present may update the diff
            val serverTimestamp = json?.takeIf { it.has("serverTs") }?.optLong("serverTs")
            if (serverTimestamp != null) {
                Log.i(LogTag.tag(),"Auth authentication is invalid, updating server timestamp diff")
                repo?.setTokenTsDiff(serverTimestamp - System.currentTimeMillis())
                return Result.retry()
            }

        } catch (e: Exception) {
            Log.e(LogTag.tag(), "Exception in AuthWorker, ${e.message}, retrying")
            repo?.postAuthLiveData("EXCEPTION", e.toString(), false)
        }

        // Every other path ends here and retries: a failed response without serverTs, or any
        // exception.
        return Result.retry()
    }

    object Enqueuer {
        fun enqueue(context: Context) {
            Log.d(LogTag.tag(), "Auth work enqueue() with package: " + context.packageName)

            // Network connectivity is the only requirement; battery, charging, idle and storage
            // are not restricted.
            val networkRestriction = Constraints(
                requiredNetworkType = NetworkType.CONNECTED,
                requiresBatteryNotLow = false,
                requiresCharging = false,
                requiresDeviceIdle = false,
                requiresStorageNotLow = false
            )

            // Repeating request, interval in milliseconds
            val repeatingTime = 2419200000L

            // An initial delay of zero lets the first run start as soon as the network is
            // connected, and finished results are kept for at least one hour.
            val workRequest = PeriodicWorkRequest.Builder(AuthWorker::class.java, repeatingTime, TimeUnit.MILLISECONDS)
                .setInitialDelay(0, TimeUnit.MINUTES).setConstraints(networkRestriction)
                .keepResultsForAtLeast(1, TimeUnit.HOURS)
                .build()

            val workManager = WorkManager.getInstance(context)
            // CANCEL_AND_REENQUEUE cancels any existing "auth_worker" chain and enqueues this
            // request, so every call restarts the period from now.
            workManager.enqueueUniquePeriodicWork("auth_worker", ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, workRequest)
            MetricsUtils.checkWorker(context, "auth_worker")
        }
    }

}
