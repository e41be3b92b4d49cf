/*
 * Uploads locally stored metric events once per scheduled period through WorkManager.
 * Enqueuer.schedule registers a unique periodic request that needs a network connection. Each run
 * goes through doWork, which loads the repository into metricsClient, checks for an auth token and
 * for logging consent, and then hands off to uploadMetricsDaily. That method groups stored metrics
 * by version and sends one payload per group. Every outcome is reported through
 * postDailyMetricLiveData as a status and reason. The worker result is success when nothing more
 * can be done now, and retry when a later attempt might work.
 */
package com.motorola.metrics.worker

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.motorola.metrics.models.MetricConfig
import com.motorola.metrics.models.MetricsPayload
import com.motorola.metrics.models.toJson
import metrics.repository.MetricsRepository
import app.metrics.LogTag
import app.metrics.MetricsUtils
import app.metrics.PrefsStore
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import x4.Metric

/**
 * A coroutine worker run by WorkManager; the context passed in is kept as a property so that the
 * upload helpers can read the database and preferences.
 */
class DailyMetricsUploadWorker(
    val context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(
        context,
        workerParameters,
) {
    /**
     * Null until doWork assigns it, so every use is null-safe; if getDatabase throws, the catch
     * block skips the status post.
     */
    var metricsClient: MetricsRepository? = null

    /**
     * The checks run in a fixed order: the token first, then consent, then the upload. A missing
     * token retries with backoff, while disabled consent returns success and waits for the next
     * period.
     */
    override suspend fun doWork(): Result {
        try {
            val context = context
            Log.d(
                LogTag.tag(),
                "Inside metric doWork with package: ${context.packageName}",
            )

            metricsClient = MetricsUtils.getDatabase(context)
            // This stamps the start of every run, even one that later fails. commit() writes
            // synchronously before the checks begin.
            PrefsStore
                .get(applicationContext)
                .prefs
                .edit()
                .putLong("last_daily_worker_time", System.currentTimeMillis())
                .commit()
            val authToken = metricsClient?.getAuthToken(context)
            if (authToken.isNullOrEmpty()) {
                Log.d(LogTag.tag(), "Auth token is not available, retry metric upload later")
                metricsClient?.postDailyMetricLiveData(
                    "failure",
                    "AUTH_TOKEN_UNAVAILABLE",
                    null,
                )
                return Result.retry()
            }
            if (metricsClient?.isLoggingEnabled() != true) {
                Log.d(LogTag.tag(), "User consent disabled, not uploading data")
                metricsClient?.postDailyMetricLiveData(
                    "failure",
                    "USER_CONSENT_DISABLED",
                    null,
                )
                return Result.success()
            }
            Log.d(LogTag.tag(), "Trying daily metric upload now")
            return uploadMetricsDaily(authToken)
        } catch (e: Exception) {
            Log.e(
                LogTag.tag(),
                "Exception in DailyMetricsUploadWorker, ${e.message}, retrying",
            )
            metricsClient?.postDailyMetricLiveData(
                "failure",
                "EXCEPTION",
                e.toString(),
            )
            return Result.retry()
        }
    }

    /**
     * Returns success when there is no data or no config, or when every group uploads. A 401
     * retries at once, and any other failed group makes the run end in retry.
     */
    @Throws(JSONException::class)
    suspend fun uploadMetricsDaily(authToken: String): Result {
        val dailyMetrics: List<Metric>? =
            MetricsRepository
                .databaseHolder
                .getDatabase(context)
                .eventDao()
                .getMetrics()
        // one upload per metrics version
        val dailyMetricsGrouped: Map<String, List<Metric>>? = dailyMetrics?.groupBy { it.metricsVersion }
        if (dailyMetricsGrouped.isNullOrEmpty()) {
            Log.d(LogTag.tag(), "Daily job triggered but no items in db")
            metricsClient?.postDailyMetricLiveData(
                "failure",
                "NO_DATA",
                null,
            )
            return Result.success()
        }

        var retryNeeded: Boolean = false
        val config: MetricConfig? = metricsClient?.getConfig()
        // Without config the payload fields cannot be filled. Success is returned so that
        // WorkManager waits for the next period instead of backing off.
        if (config == null) {
            Log.d(LogTag.tag(), "Config is empty, can't upload")
            metricsClient?.postDailyMetricLiveData(
                "failure",
                "SDK_NOT_INITIALISED",
                null,
            )
            return Result.success()
        }
        // Groups are sent one after another, each with a fresh requestId and timestamp. A failed
        // group does not stop the later ones, except in the 401 case.
        dailyMetricsGrouped.forEach { (version, data) ->
            val metricsVersion = version.ifEmpty { config.metricsVersion }
            Log.d(LogTag.tag(), "uploading ${data.size} items")
            val uploadResponse =
                metricsClient?.sendMetrics(
                    authToken = authToken,
                    body =
                        (
                            MetricsPayload(
                                requestType = "Daily",
                                userType = config.userType,
                                appVersion = config.appVersion,
                                platform = config.platform,
                                operatingSystem = config.operatingSystem,
                                project = config.project,
                                deviceId = MetricsUtils.getAndroidId(context),
                                metricsVersion = metricsVersion,
                                lastUpdateDate = MetricsUtils.getTimestamp(),
                                osVersion = Build.VERSION.RELEASE,
                                requestId = UUID.randomUUID().toString(),
                                motoDeviceId = MetricsUtils.getDeviceId(context),
                                metrics =
                                    JSONArray().also { jsonArray ->
                                        data.map {
                                            // Each metric becomes an object with four keys: tag,
                                            // event, deviceTs and tz. The list that map returns is
                                            // not used; only the appends to jsonArray count.
                                            val json = JSONObject()
                                            json.put("tag", it.tag)
                                            json.put("event", it.event)
                                            json.put("deviceTs", it.metricTimestamp)
                                            json.put("tz", it.metricTimezone)
                                            jsonArray.put(json)
                                        }
                                    },
                            ).toJson()
                        ).toString(),
                )
            Log.i(LogTag.tag(), "Metric response $uploadResponse")

            // Both request markers are written for each group before the response is checked, so
            // they record the last attempt whether it worked or not.
            val prefsStore = PrefsStore.get(context)
            prefsStore
                .prefs
                .edit()
                .putString("dm_last_request_date", prefsStore.date)
                .commit()
            PrefsStore
                .get(context)
                .prefs
                .edit()
                .putLong("dm_last_request_time", System.currentTimeMillis())
                .commit()

            if (uploadResponse?.success == true) {
                Log.d(LogTag.tag(), "Upload success, ${uploadResponse.error}")
                if (metricsClient != null) {
                    // now delete data from db
                    Log.d(
                        LogTag.tag(),
                        "Data uploaded successfully, deleting data from daily DB",
                    )
                    MetricsRepository.database
                        ?.eventDao()
                        ?.insertMetrics(data)
                }
                // A response can report success and still carry an error. That case is posted as a
                // failure with reason ERROR.
                if (uploadResponse.error == null) {
                    metricsClient?.postDailyMetricLiveData(
                        "success",
                        null,
                        null,
                    )
                } else {
                    metricsClient?.postDailyMetricLiveData(
                        "failure",
                        "ERROR",
                        uploadResponse.error.toString(),
                    )
                }
            } else {
                Log.i(
                    LogTag.tag(),
                    "something went wrong ${uploadResponse?.error}",
                )
                // HTTP 401 means the token was rejected. The stored "token" entry is removed so it
                // is not used again, and the return inside forEach leaves uploadMetricsDaily at
                // once, skipping any remaining groups.
                if (uploadResponse?.error?.message?.code?.toInt() == 401) {
                    Log.d(LogTag.tag(), "Unauthorized, remove token")

                    // removing the rejected token
                    metricsClient?.tokenStorage?.preferences?.edit()?.remove("token")?.commit()

                    metricsClient?.postDailyMetricLiveData(
                        "failure",
                        "AUTH_TOKEN_UNAVAILABLE",
                        null,
                    )
                    return Result.retry()
                }
                // For any other failure the group is marked for retry, and the loop goes on with
                // the next version.
                retryNeeded = true
                val error = uploadResponse?.error?.message?.description
                Log.d(LogTag.tag(), "Error in upload metrics $error")
                metricsClient?.postDailyMetricLiveData(
                    "failure",
                    "ERROR",
                    error,
                )
            }
        }
        // A single failed group is enough to make the whole run retry, which resends every group
        // still in the database.
        return if (retryNeeded) Result.retry() else Result.success()
    }

    object Enqueuer {
        /**
         * The remote repeat interval sets both the period and the initial delay. With 24, the
         * first run comes about 24 hours after scheduling, then about every 24 hours, whenever a
         * network is connected.
         */
        fun schedule(context: Context) {
            val metricsRepository = MetricsUtils.getDatabase(context)
            val remoteSettings = metricsRepository.requestStorage
            val repeatInterval = remoteSettings.getRepeatInterval()
            Log.d(
                LogTag.tag(),
                "Metric work enqueue() with repeatInterval " +
                    "${
                        remoteSettings.getRepeatInterval()
                    } hours with package: ${context.packageName}",
            )
            val constraints =
                Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            val request =
                PeriodicWorkRequestBuilder<DailyMetricsUploadWorker>(
                    repeatInterval,
                    TimeUnit.HOURS,
                ).setInitialDelay(
                    repeatInterval,
                    TimeUnit.HOURS,
                ).setConstraints(constraints)
                    .keepResultsForAtLeast(1, TimeUnit.HOURS)
                    .build()
            val workManager = WorkManager.getInstance(context)
            // A unique name together with UPDATE means that calling schedule again changes the
            // existing periodic request instead of adding a second one.
            workManager.enqueueUniquePeriodicWork(
                "periodic_metrics_upload_worker",
                ExistingPeriodicWorkPolicy.UPDATE,
                request,
            )
            MetricsUtils.checkWorker(context, "periodic_metrics_upload_worker")
        }
    }
}
