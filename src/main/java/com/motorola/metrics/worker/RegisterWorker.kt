/*
 * Registers the device with the metrics server and applies the configuration the server sends
 * back. doWork loads the repository into api and then calls registerDevice. That method builds a
 * RegisterConfig from the stored config, the device ids and a clock-corrected token timestamp, and
 * sends its JSON gzip-compressed together with an HMAC of the uncompressed JSON. A failed call may
 * update the stored server-clock offset and always returns retry. A successful call writes limits,
 * intervals, the blacklist and versions into preferences, re-enqueues this worker with the new
 * period, and then schedules or cancels the daily upload work.
 */
package com.motorola.metrics.worker

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.motorola.metrics.models.RegisterConfig
import com.motorola.metrics.models.RegisterResponse
import app.metrics.LogTag.DEBUG as debug
import app.metrics.LogTag.tag
import app.metrics.MetricsUtils
import app.metrics.PrefsStore
import network.RetrofitBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import metrics.repository.MetricsRepository
import metrics.repository.gzipCompress
import retrofit2.Response
import java.util.concurrent.TimeUnit

class RegisterWorker(val context: Context, workerParameters: WorkerParameters) : CoroutineWorker(
    context,
    workerParameters
) {
    var api: MetricsRepository? = null

    override suspend fun doWork(): Result {
        try {
            Log.d(tag(), "Inside register doWork with package: " + (context.packageName))

            api = MetricsUtils.getDatabase(context)
            // registerDevice is not suspending, so the HTTP call runs synchronously inside this
            // coroutine, and anything it throws reaches the catch below.
            return registerDevice()

        } catch (e: Exception) {
            Log.e(tag(), "Exception in RegisterWorker, $e, retrying")
            return Result.retry()
        }
    }

    /**
     * Depends on doWork having set api first; when api is null, config is null and the result is
     * retry.
     */
    fun registerDevice() : Result {
        val config = api?.getConfig()

        if (config == null) {
            Log.d(tag(), "Config is empty, can't upload")
            return Result.retry()
        }

        Log.d(tag(), "sending request..")

        // tokenTs is device time plus the stored offset: an offset of -500 at device time
        // 1,000,000 sends 999,500. last_updated_time is null until a successful registration has
        // saved it. The whole value is null when api is null or when execute throws.
        val registrationResponse: Response<RegisterResponse>? = api?.let { api ->
            val registrationPayload = RegisterConfig(
                deviceId = MetricsUtils.getAndroidId(context),
                project = config.project,
                appVersion = config.appVersion,
                metricsVersion = config.metricsVersion,
                environment = config.environment,
                userType = config.userType,
                platform = config.platform,
                operatingSystem = config.operatingSystem,
                last_updated_time = api.requestStorage.prefs().getString("last_registration_time", null)?.toLong(),
                motoDeviceId = MetricsUtils.getDeviceId(context),
                tokenTs = System.currentTimeMillis() + api.getTokenTsDiff()
            )
            if (debug) Log.i(tag(), "registrationPayload $registrationPayload")

            val payload = api.gson.toJson(registrationPayload)
            // The HMAC covers the uncompressed JSON string, while the request body carries the
            // gzip bytes.
            val compressedPayload = payload.gzipCompress()

            // Only the execution of the call is guarded, building it may throw
            RetrofitBuilder.getInstance(api.getBaseUrl()).register(
                MetricsUtils.hmacSha256(payload), compressedPayload.toRequestBody("application/octet-stream".toMediaType())
            ).runCatching {
                // Network errors become null through getOrNull, but a non-2xx response is still
                // returned and handled by the status check below.
                execute()
            }.onFailure {
                Log.e(tag(), "Send registration device request failed. $it")
            }.getOrNull()
        }

        Log.i(tag(), "Registration response ${registrationResponse?.body()}")

        // A missing response and an HTTP error status both take the retry path.
        if (registrationResponse == null || registrationResponse.isSuccessful.not()) {

            Log.d(tag(), "Registration request failed, Retrying...")

            // The error body is read once and parsed as JSON. An unreadable body, or one without
            // serverTs, gives null and leaves the offset as it was.
            val ts = registrationResponse?.errorBody()?.runCatching { string() }?.getOrNull()?.let { errorResponse ->
                JSONObject(errorResponse).takeIf { it.has("serverTs") }?.optLong("serverTs")
            }

            // The stored offset is server time minus device time, and it is added back to device
            // time when the next payload's tokenTs is built.
            ts?.let {
                Log.i(tag(), "Registration authentication is invalid, updating server timestamp diff")
                api?.setTokenTsDiff(it - System.currentTimeMillis())
            }

            return Result.retry()
        } else {
            Log.d(tag(), "Registration request success ${registrationResponse.body()}")

            val config = registrationResponse.body()?.config
            val updatedTime = registrationResponse.body()?.last_updated_time

            // Nothing is stored unless both config and last_updated_time are present; otherwise
            // the method still returns success and leaves all settings unchanged.
            if (config != null && updatedTime != null) {
                api?.let {

                    // Falls back to 5 when the server omits the value; this one setting goes to
                    // PrefsStore rather than requestStorage.
                    PrefsStore.get(context).prefs.edit()
                        .putLong("max_instant_metrics_per_day", config.no_of_instant_metrics_per_day ?: 5)
                        .commit()

                    val metricsBlacklist = config.blacklist

                    Log.d(tag(), "Metrics blacklist $metricsBlacklist")

                    // A missing blacklist, or one without isProjectBlacklisted, clears the project
                    // flag. A missing blacklist also stores the JSON text "null" as the version
                    // list.
                    metricsBlacklist?.let { blacklist ->
                        blacklist.isProjectBlacklisted?.let { isProjectBlacklisted ->
                            it.setProjectBlacklisted(isProjectBlacklisted)
                        } ?: run {
                            it.setProjectBlacklisted(false)
                        }
                        val versions = blacklist.blacklistedVersions
                        it.requestStorage.prefs().edit().putString("blacklisted_versions", Gson().toJson(versions)).commit()
                    } ?: run {
                        it.setProjectBlacklisted(false)
                        it.requestStorage.prefs().edit().putString("blacklisted_versions", Gson().toJson(null)).commit()
                    }

                    // These keys match the names passed to shallMakeRequest, such as "optin" in
                    // OptinWorker.
                    it.requestStorage.setRequestLimit("auth", config.auth_request_limit)
                    it.requestStorage.setRequestLimit("optin", config.optin_request_limit)
                    it.requestStorage.setRequestLimit("activation", config.activation_request_limit)
                    it.requestStorage.setRequestLimit("user_consent", config.user_consent_request_limit)

                    it.requestStorage.setRequestInterval("auth", config.auth_request_interval_days)
                    it.requestStorage.setRequestInterval("activation", config.activation_request_interval_days)
                    it.requestStorage.setRequestInterval("optin", config.optin_request_interval_days)
                    it.requestStorage.setRequestInterval("user_consent", config.user_consent_request_interval_days)

                    // Stored in hours, because RegisterScheduler builds the periodic request with
                    // TimeUnit.HOURS.
                    it
                        .requestStorage
                        .prefs()
                        .edit()
                        .putLong("registration_repeat_interval", config.registration_period)
                        .commit()

                    it
                        .requestStorage
                        .prefs()
                        .edit()
                        .putLong("metric_repeat_interval", config.daily_metric_worker_repeat_interval ?: 24)
                        .commit()

                    // Must run after registration_repeat_interval is written, so the scheduler
                    // picks up the new period for the existing unique work.
                    RegisterScheduler.enqueue(context)

                    it
                        .requestStorage
                        .prefs()
                        .edit()
                        .putLong("metrics_config_version", config.config_version)
                        .commit()

                    // Kept as a string and turned back into a Long when the next registration
                    // payload is built.
                    it.requestStorage.prefs().edit().putString("last_registration_time", updatedTime.toString()).commit()

                    // Upload work is scheduled only while logging is enabled and the project is
                    // not blacklisted; otherwise the periodic upload job is cancelled by its
                    // unique name.
                    if (it.isLoggingEnabled() && !it.isProjectBlacklisted()) {
                        DailyMetricsUploadWorker.Enqueuer.schedule(context)
                    } else {
                        WorkManager
                            .getInstance(context)
                            .cancelUniqueWork("periodic_metrics_upload_worker")
                    }
                }
            }
            return Result.success()
        }
    }

    /**
     * Can be called directly or from a successful registration, and reads the current period from
     * preferences each time.
     */
    object  RegisterScheduler {
        fun enqueue(context: Context) {
            val api = MetricsUtils.getDatabase(context)

            Log.d(
                tag(), "Registration work, enqueue() " +
                " with repeatInterval " + api.requestStorage.prefs()
                    .getLong("registration_repeat_interval", 168) + " hours with package: " + (context.packageName)
            )

            val constraints: Constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            // Defaults to 168 hours, which is seven days, until a registration has stored a
            // period.
            val period = api.requestStorage.prefs().getLong("registration_repeat_interval", 168)
            // No initial delay, so the first run can start as soon as a network connection is
            // available.
            val registerRequest = PeriodicWorkRequest.Builder(RegisterWorker::class.java, period, TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInitialDelay(0L, TimeUnit.MINUTES)
                .keepResultsForAtLeast(1L, TimeUnit.HOURS)
                .build()
            // UPDATE keeps the existing unique work and applies the new request, which lets each
            // registration change the period without a duplicate job.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("registration_config_worker", ExistingPeriodicWorkPolicy.UPDATE, registerRequest)
            MetricsUtils.checkWorker(context, "registration_config_worker")
        }
    }

}
