/*
 * Sets up the metrics client and turns user actions into stored state plus background work. init
 * migrates old settings and builds the shared repository from cached preference stores. It then
 * records config, environment, project and operating system, and schedules consent, daily upload,
 * registration and auth work. The other entry points reach that repository through
 * MetricStateHolder.store.controller and fall back to MetricsUtils.getDatabase when it is empty,
 * so they can run before init, which later replaces it. Consent, metric, opt-in and activation
 * calls each write preferences first and leave the network side to WorkManager, while refusals go
 * out through the repository's live-data posts with a failure code.
 */
package metrics

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.motorola.metrics.models.MetricConfig
import com.motorola.metrics.models.MetricError
import com.motorola.metrics.models.OptinConfig
import com.motorola.metrics.models.OptinSentStatus
import com.motorola.metrics.worker.AuthWorker
import com.motorola.metrics.worker.DailyMetricsUploadWorker
import com.motorola.metrics.worker.OptinWorker
import com.motorola.metrics.worker.RegisterWorker
import com.motorola.metrics.worker.UserConsentWorker
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.metrics.MetricsJobService
import app.model.BudModel
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import entrypoint.MetricsEntryPoint
import kotlinx.coroutines.launch
import androidx.work.Constraints
import org.json.JSONObject
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import android.os.SystemProperties
import androidx.work.ExistingWorkPolicy
import app.consent.livedata.ConsentLiveData
import metrics.repository.MetricsRepository
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import app.metrics.state.MetricState
import state.MetricStateHolder
import metrics.prefs.ActivationPreferences as ActivationStatusStorage
import metrics.prefs.TokenPreferences as ConfigStorage
import metrics.prefs.MigratePreferences as MetricsPrefs
import metrics.prefs.OptinPreferences as OptinStatusStorage
import metrics.prefs.RemoteSettings as RegistrationStorage
import metrics.prefs.SettingsPreferences as SettingsStorage
import app.metrics.LogTag
import app.metrics.MetricsUtils
import app.metrics.PrefsStore
import com.motorola.metrics.models.ActivationConfig
import com.motorola.metrics.models.ActivationSentStatus
import com.motorola.metrics.worker.ActivationWorker
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own beyond TAG: every method takes a Context and reaches shared state only
 * through the controller and the singleton stores.
 */
object MetricsManager {
@JvmField
val TAG: String = AppLog.tag()

/**
 * Stores the logging consent and reacts to it. Granting it schedules the daily upload unless the
 * project is blacklisted, and revoking it cancels the periodic and instant upload work. Both
 * answers reset consent_sent to false and enqueue UserConsentWorker so the new value is sent.
 */
fun changeUserConsent(
    context: Context,
    userConsent: Boolean
) {
    Log.d(TAG, "changeUserConsent: $userConsent server")
    val store = MetricStateHolder.store.controller
    // Creates the repository lazily so consent can change before init. If getDatabase yields null,
    // the preference writes and posts below are skipped, but work cancellation and the consent
    // worker still run.
    if (store.repository == null) {
        store.repository = MetricsUtils.getDatabase(context)
    }
    val repository = store.repository
    // A repeated value is reported as DUPLICATE_DATA and nothing is written or rescheduled; the
    // first answer, with none stored yet, is not a repeat.
    if (repository != null && repository.settings.preferences().contains("logging_enabled") &&
        userConsent == repository.isLoggingEnabled()
    ) {
        Log.i(
            LogTag.tag(),
            "changeUserConsent $userConsent, no change in value so not updating shared pref"
        )
        store.repository?.postUserConsentLiveData("failure", "DUPLICATE_DATA", null)
    } else {
        val packageName = context.packageName
        Log.i(
            LogTag.tag(),
            "changeUserConsent $userConsent, saving to shared pref. Package: $packageName"
        )
        // commit() writes synchronously on the calling thread, so the new value is stored before
        // any work below is scheduled or cancelled.
        store.repository?.settings?.preferences()?.edit()?.putBoolean("logging_enabled", userConsent)?.commit()
        if (userConsent) {
            Log.d(LogTag.tag(), "User consent accepted, scheduling daily job")
            // Comparing with false treats a null repository like a blacklisted project, so nothing
            // is scheduled without one.
            if (store.repository?.isProjectBlacklisted() == false) {
                DailyMetricsUploadWorker.Enqueuer.schedule(context)
            }
        } else {
            Log.d(
                LogTag.tag(),
                "User consent disabled, cancelling daily and instant metric job and registration job"
            )
            // Cancellation is by unique name, so these strings must match the names used when the
            // work was enqueued.
            WorkManager.getInstance(context).cancelUniqueWork("periodic_metrics_upload_worker")
            WorkManager.getInstance(context).cancelUniqueWork("instant_metric_upload_worker")
        }
        // Set to false for either answer; init re-enqueues the consent worker whenever this flag
        // is still false, so an unsent value is retried on the next init.
        store.repository?.settings?.preferences()?.edit()?.putBoolean("consent_sent", false)?.commit()
        // Launched on the controller's own scope, so the caller does not wait for the enqueue.
        store.scope.launch { UserConsentWorker.enqueue(context) }
    }
}

/**
 * Order matters here. Settings are migrated first, then the stores and repository are created,
 * then config, environment, project and OS are written, and only then are workers scheduled, so
 * scheduled work sees the updated preferences. Returns Success when a stored auth token exists and
 * the environment did not change; otherwise it enqueues AuthWorker and returns
 * Waiting(AUTH_IN_PROGRESS).
 */
fun init(context: Context, initTest: Boolean): MetricState {
    Log.i(TAG, "init: $initTest")
    val store = MetricStateHolder.store.controller
    val manufacturer = BudsRegistry.manufacturer
    BudsRegistry.initialize()
    // Example: a non-production device of the manufacturer checked in isProductionBuild gets
    // STAGING and df; any other manufacturer always gets PRODUCTION and prod.
    val environment = if (isProductionBuild()) "PRODUCTION" else "STAGING"
    val project = if (isProductionBuild()) "prod" else "df"
    val config = MetricConfig(
        "motoBuds", manufacturer, "3.1", project,
        environment, operatingSystem = "Android"
    )

    // Copy the old settings preferences into the new file, only once
    val metricsPrefs = MetricsPrefs.instance ?: MetricsPrefs(context).also { MetricsPrefs.instance = it }
    // The flag lives in MetricsPrefs rather than in either settings file, so the copy runs once
    // even when the old file was empty.
    if (!metricsPrefs.prefs.getBoolean("settings_pref_migrated", false)) {
        Log.i(LogTag.tag(), "Migrating the settings datasource")
        val oldPrefs = context.getSharedPreferences("settings_preference", Context.MODE_PRIVATE)
        val newPrefs = context.getSharedPreferences("mot_mc_settings_preference", Context.MODE_PRIVATE)
        if (oldPrefs.all.isNotEmpty()) {
            val editor = newPrefs.edit()
            // Each value is copied with the putter for its runtime type, and keys already in the
            // new file are overwritten by the old values.
            for ((key, value) in oldPrefs.all) {
                val message = "Migrating $key : $value"
                if (LogTag.DEBUG) {
                    Log.i(LogTag.tag(), message)
                }
                when (value) {
                    is Boolean -> editor.putBoolean(key, value)
                    is Int -> editor.putInt(key, value)
                    is Float -> editor.putFloat(key, value)
                    is Long -> editor.putLong(key, value)
                    is String -> editor.putString(key, value)
                    is Set<*> -> {
                        // SharedPreferences only holds string sets, so a Set from getAll is a set
                        // of strings.
                        @Suppress("UNCHECKED_CAST")
                        editor.putStringSet(key, value as Set<String>)
                    }
                }
            }
            editor.commit()
        } else {
            Log.i(LogTag.tag(), "Old settings pref is not present, so no need to migrate")
        }
        metricsPrefs.prefs.edit().putBoolean("settings_pref_migrated", true).commit()
    } else {
        Log.i(LogTag.tag(), "Settings is already migrated")
    }

    Log.d(
        LogTag.tag(),
        "Initializing android id: ${MetricsUtils.getAndroidId(context)} with " +
            "package name : ${context.packageName} sdkVersion : 01.00.00.32 config $config"
    )
    // Both lookups return the same cached PrefsStore. The two timestamps are only logged, and each
    // reads 0 when its key was never written.
    val workerPrefs = PrefsStore.instance ?: PrefsStore(context).also { PrefsStore.instance = it }
    Log.i(
        LogTag.tag(), "Last daily metric worker execution time " +
            workerPrefs.prefs.getLong("last_daily_worker_time", 0L)
    )
    val requestPrefs = PrefsStore.instance ?: PrefsStore(context).also { PrefsStore.instance = it }
    Log.i(
        LogTag.tag(), "Last daily metric network request time " +
            requestPrefs.prefs.getLong("dm_last_request_time", 0L)
    )

    // Each store is created once and cached in its instance field. On a repeat init the existing
    // repository is reused and keeps the stores it was first built with.
    val settings = SettingsStorage.instance ?: SettingsStorage(context).also { SettingsStorage.instance = it }
    val configStorage = ConfigStorage.instance ?: ConfigStorage(context).also { ConfigStorage.instance = it }
    val registrationStorage =
        RegistrationStorage.instance ?: RegistrationStorage(context).also { RegistrationStorage.instance = it }
    val optinStatusStorage =
        OptinStatusStorage.instance ?: OptinStatusStorage(context).also { OptinStatusStorage.instance = it }
    val activationStatusStorage =
        ActivationStatusStorage.instance ?: ActivationStatusStorage(context).also { ActivationStatusStorage.instance = it }
    val remoteDataSource = ConsentLiveData.instance ?: ConsentLiveData().also { ConsentLiveData.instance = it }
    val repository = MetricsRepository.instance ?: MetricsRepository(
        configStorage, settings, registrationStorage, optinStatusStorage, activationStatusStorage, remoteDataSource
    ).also { MetricsRepository.instance = it }
    store.repository = repository
    // Writes the config as JSON under config on every init, replacing any earlier value.
    repository.tokenStorage.preferences.edit().putString("config", Gson().toJson(config)).commit()

    var environmentChanged = false
    if (store.repository != null) {
        // The stored name is compared before it is overwritten. Example: stored STAGING and now
        // PRODUCTION gives true, which sends init down the auth path even with a saved token. If
        // the name is not recognised, nothing is written and the flag stays false.
        val configEnvironment = MetricsRepository.environmentFromName(config.environment)
        if (configEnvironment != null) {
            environmentChanged = config.environment != settings.getEnvironment().name
            settings.preferences().edit().putString("environment", configEnvironment.name).commit()
        }
    }
    // A changed project invalidates the last registration
    val projectRepository = store.repository
    if (projectRepository != null) {
        val configProject = config.project
        val projectSettings = projectRepository.settings
        // Example: stored df and config prod clears last_registration_time and stores prod. On
        // first run the stored value is null, so it always differs and the registration time is
        // cleared.
        if (projectSettings.preferences().getString("project", null) != configProject) {
            projectRepository.requestStorage.prefs().edit().putString("last_registration_time", null).commit()
            projectSettings.preferences().edit().putString("project", configProject).commit()
        }
    }
    val operatingSystem = config.operatingSystem
    settings.preferences().edit().putString("operating_system", operatingSystem).commit()

    // Runs on a new IO scope tied to no lifecycle, so init returns without waiting for the
    // database logging.
    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
        MetricsUtils.logMetricsDbs(context)
    }

    // The default of true treats a missing flag as sent, so only an explicit false left by
    // changeUserConsent triggers a retry.
    if (store.repository?.settings?.preferences()?.getBoolean("consent_sent", true) == false) {
        Log.d(LogTag.tag(), "User consent is not sent to server, trying now")
        UserConsentWorker.enqueue(context)
        MetricsUtils.checkWorker(context, "user_consent_worker")
    }
    // first_init is cleared only after the daily job is scheduled, so while consent is off or the
    // project is blacklisted, each init tries again.
    if (settings.preferences().getBoolean("first_init", true)) {
        if (store.repository?.isLoggingEnabled() == true &&
            store.repository?.isProjectBlacklisted() == false
        ) {
            DailyMetricsUploadWorker.Enqueuer.schedule(context)
            settings.preferences().edit().putBoolean("first_init", false).commit()
        }
    }
    MetricsUtils.checkWorker(context, "periodic_metrics_upload_worker")
    // The flag is cleared right after enqueuing, so registration is enqueued once per settings
    // file, whatever the outcome of the work.
    if (settings.preferences().getBoolean("first_register", true)) {
        Log.i(LogTag.tag(), "Enqueueing registration worker")
        RegisterWorker.RegisterScheduler.enqueue(context)
        settings.preferences().edit().putBoolean("first_register", false).commit()
    }
    MetricsUtils.checkWorker(context, "registration_config_worker")
    Log.i(LogTag.tag(), "Metrics API initialisation")

    val authToken = store.repository?.getAuthToken(context)
    // Example: a non-empty stored token with an unchanged environment only checks the three
    // workers and returns Success. An empty token, or an environment switch, enqueues AuthWorker
    // instead.
    val initState: MetricState = if (!authToken.isNullOrEmpty() && !environmentChanged) {
        Log.d(LogTag.tag(), "Token is valid")
        MetricsUtils.checkWorker(context, "auth_worker")
        MetricsUtils.checkWorker(context, "optin_worker")
        MetricsUtils.checkWorker(context, "activation_worker")
        MetricState.Success
    } else {
        Log.d(LogTag.tag(), "Token is not given by app, auth is invalid or null")
        AuthWorker.Enqueuer.enqueue(context)
        MetricState.Waiting(MetricError.AUTH_IN_PROGRESS)
    }

    Log.d(TAG, "init: metrics result = $initState")
    return initState
}

/**
 * Stamps the event with the device time and the current zone offset, then stores it asynchronously
 * only if neither the project nor the tag is blacklisted and logging is enabled. Otherwise it
 * posts BLACKLISTED or USER_CONSENT_DISABLED.
 */
fun insertMetricsForTag(context: Context, event: JSONObject, tag: String) {
    Log.i(TAG, "insertMetricsForTag: $tag $event")
    val cal: Calendar = Calendar.getInstance()
    cal.timeZone = TimeZone.getDefault()
    val deviceTs: Long = cal.timeInMillis
    // getOffset includes daylight saving at deviceTs and is in milliseconds; example: a zone at
    // UTC+5:30 gives 19800000.
    val timeZone: Long = TimeZone.getDefault().getOffset(deviceTs).toLong()
    val store = MetricStateHolder.store.controller
    Log.d(
        LogTag.tag(),
        "insertMetrics tag : $tag event : $event deviceTs : $deviceTs" +
            " timeZone : $timeZone.  Package: ${context.packageName}"
    )
    Log.d(
        LogTag.tag(),
        "is project blacklisted ${store.repository?.isProjectBlacklisted()}" +
            " is tag blacklisted ${store.repository?.isVersionBlacklisted(tag)}"
    )
    // Comparing with false counts a null repository as blacklisted, so before any repository
    // exists the else branch runs and its post is skipped as well.
    if (store.repository?.isProjectBlacklisted() == false && store.repository?.isVersionBlacklisted(tag) == false) {
        if (store.repository?.isLoggingEnabled() == true) {
            // The insert is not awaited, so the caller returns before the event is stored.
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                store.insertMetric(context, tag, event, deviceTs, timeZone, "3.1")
            }
        } else {
            store.repository?.postDailyMetricLiveData(
                "failure",
                "USER_CONSENT_DISABLED",
                null
            )
        }
    } else {
        Log.d(LogTag.tag(), "Collecting metrics is disabled")
        store.repository?.postDailyMetricLiveData(
            "failure",
            "BLACKLISTED",
            null
        )
    }
}

/**
 * True if any BudModel with this id is available. Otherwise it is true only when the id is the
 * GUITAR25 one and colorId is in BudsRegistry.colorIds, because && binds tighter than ||. Example:
 * an unknown modelId gives an empty list and false.
 */
fun isColorAvailableForModel(modelId: String, colorId: String): Boolean {
    val models = BudModel.all.filter { m -> m.modelId == modelId }
    val isAvailable = models.any { m ->
        m.isAvailable
    }
    return isAvailable ||
        models.any { m ->
            m.modelId == BudModel.GUITAR25.modelId
        } && BudsRegistry.colorIds.contains(colorId)
}

/**
 * A manufacturer that trims and lowercases to the value in the when reads ro.product.is_production
 * and is production only if that property is exactly true. A missing property gives the empty
 * default, so that device counts as staging. Every other manufacturer counts as production.
 */
fun isProductionBuild(): Boolean {
    val manufacturer = Build.MANUFACTURER
    Log.d(TAG, "isProductionBuild: manufacturer $manufacturer")
    return when (manufacturer.trim().lowercase()) {
        "motorola" -> {
            SystemProperties.get("ro.product.is_production", "") == "true"
        }

        else -> {
            true
        }
    }
}

/**
 * Schedules MetricsJobService every 8 hours under job id 503, only when the Hilt entry point
 * reports the granted value for user stats.
 */
fun scheduleMetricsJobService(context: Context) {
    Log.i(TAG, "scheduleMetricsJobService: ")
    val metricsEntryPoint = EntryPoints.get(
        context.applicationContext,
        MetricsEntryPoint::class.java
    )
    val userConsent = metricsEntryPoint.userStats().getUserConsentMetrics() == "user_stats_granted"
    Log.i(TAG, "scheduleMetricsJobService: userConsent: $userConsent")
    if (!userConsent) {
        return
    }
    val jobScheduler =
        context.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    val componentName = ComponentName(context, MetricsJobService::class.java)
    // 8 hours is 28800000 ms.
    val intervalMs = TimeUnit.HOURS.toMillis(8L)
    val info = JobInfo.Builder(503, componentName)
        .setPeriodic(intervalMs)
        .setPersisted(false)
        .build()
    // When contains() finds no matching pending job, schedule() is called, and JobScheduler
    // replaces any pending job with the same id 503.
    val hasBeenScheduled = jobScheduler.allPendingJobs.contains(info)
    Log.i(TAG, "contain job = $hasBeenScheduled")
    if (!hasBeenScheduled) {
        val scheduledStatus = jobScheduler.schedule(info)
        Log.i(TAG, "Scheduling job, status = $scheduledStatus")
    }
}

/**
 * Builds an optedin config for one pair of earbuds. The first time a MAC address is seen, it
 * stores the config as unsent and enqueues optin_worker; a MAC already stored posts DUPLICATE_DATA
 * instead.
 */
fun putOptinData(
    context: Context,
    manufacturerId: String,
    modelId: String,
    serialNo: String,
    macAddress: String,
    colorId: String,
    channelId: Int
) {
    val calendar = Calendar.getInstance()
    val timeStamp = calendar.timeInMillis
    val modelName = BudsRegistry.commercialName(context, modelId, colorId)

    val locale = Locale.getDefault()
    // channelId is written as a JSON string, so 2 becomes "2".
    val deviceInfo = """{"locale":"${locale.language}","commercial_name":"$modelName",""" +
        """"buds_color_id":"$colorId","buds_channel_id":"$channelId"}"""

    val manufacturer = BudsRegistry.manufacturer
    BudsRegistry.initialize()
    val environment = if (isProductionBuild()) "PRODUCTION" else "STAGING"
    val project = if (isProductionBuild()) "prod" else "df"
    val timeZone: Long = TimeZone.getDefault().getOffset(timeStamp).toLong()

    val config = OptinConfig(
        "motoBuds", manufacturer, "3.1", project, environment,
        "optedin", manufacturerId, serialNo, modelId, timeStamp, timeZone,
        deviceInfo, operatingSystem = "Android"
    )
    val store = MetricStateHolder.store.controller
    Log.d(
        LogTag.tag(),
        "putOptinData called with data: $macAddress, $config Package: ${context.packageName}"
    )

    // Create the repository if the controller has none yet
    if (store.repository == null) {
        val repo = MetricsUtils.getDatabase(context)
        store.repository = repo
        MetricsRepository.environmentFromName(config.environment)?.let { environment ->
            repo.settings.preferences().edit().putString("environment", environment.name).commit()
        }
    }
    if (!listOf(
            "undecided",
            "optedin",
            "optedout"
        ).contains(config.optin)
    ) {
        Log.i(LogTag.tag(), config.optin + " is not valid value for optin")
        store.repository?.postOptinLiveData("failure", "INVALID_OPTIN", null)
    } else {
        // Comparing with false also sends a null repository to the else branch, where the post is
        // then skipped.
        if (store.repository?.optinStatusStorage?.prefs?.contains(macAddress) == false) {
            store.repository?.saveOptinStatus(macAddress, OptinSentStatus(config, false))
            Log.d(
                LogTag.tag(),
                "Optin work enqueue() with package: ${context.packageName}"
            )
            // One-time optin request that needs a connected network
            val triggers = LinkedHashSet<Constraints.ContentUriTrigger>()
            val constraints = Constraints(
                NetworkType.CONNECTED, false, false, false, false,
                -1L, -1L, triggers.toSet()
            )
            val builder = OneTimeWorkRequest.Builder(OptinWorker::class.java)
            builder.setConstraints(constraints)
            // The network constraint holds the optin upload until a connection exists; its result
            // is kept for an hour.
            val request = builder.keepResultsForAtLeast(1L, TimeUnit.HOURS).build()
            // KEEP leaves any unfinished optin_worker in place and drops this request, while the
            // status saved above remains stored.
            WorkManager.getInstance(context).enqueueUniqueWork("optin_worker", ExistingWorkPolicy.KEEP, request)
            MetricsUtils.checkWorker(context, "optin_worker")
        } else {
            Log.i(LogTag.tag(), "$macAddress already exists, not making optin request")
            store.repository?.postOptinLiveData("failure", "DUPLICATE_DATA", null)
        }
    }
    // Logged on every path, including the failure posts above.
    Log.d(TAG, "NPS data successfully written to metricsapi + $config")
}

/**
 * Records the first connection of a pair of earbuds (one request per MAC address) and sends it to
 * the server in the background, the way putOptinData sends the opt-in.
 */
fun doActivationSend(
    context: Context,
    channelId: Int,
    modelId: String,
    colorId: String,
    serialNo: String,
    macAddress: String
) {
    val timeStamp = Calendar.getInstance().timeInMillis
    val modelName = BudsRegistry.commercialName(context, modelId, colorId)
    // JSONObject escapes the values, and channelId is stored as a string.
    val deviceInfo = JSONObject().put("locale", Locale.getDefault().language).put("commercial_name", modelName)
        .put("buds_color_id", colorId).put("buds_channel_id", "$channelId").toString()
    val project = if (isProductionBuild()) "prod" else "df"
    val environment = if (isProductionBuild()) "PRODUCTION" else "STAGING"
    val config = ActivationConfig(
        "motoBuds", serialNo, modelId, timeStamp, TimeZone.getDefault().getOffset(timeStamp).toLong(),
        deviceInfo, BudsRegistry.manufacturer, "3.1", project, environment = environment
    )
    val store = MetricStateHolder.store.controller
    if (store.repository == null) {
        store.repository = MetricsUtils.getDatabase(context)
    }
    // With a null repository the check is not false, so the else branch runs and its post is
    // skipped too.
    if (store.repository?.activationStatusStorage?.preferences?.contains(macAddress) == false) {
        store.repository?.saveActivationStatus(macAddress, ActivationSentStatus(config, false))
        val request = OneTimeWorkRequest.Builder(ActivationWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // KEEP drops this request while an unfinished activation_worker exists; the status saved
        // above still stays stored.
        WorkManager.getInstance(context).enqueueUniqueWork("activation_worker", ExistingWorkPolicy.KEEP, request)
        MetricsUtils.checkWorker(context, "activation_worker")
    } else {
        store.repository?.postActivationLiveData("failure", "DUPLICATE_DATA", null)
    }
}
}
