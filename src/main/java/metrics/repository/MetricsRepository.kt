/*
 * Keeps the phone-side state of metrics reporting in shared preferences and sends its requests to
 * the statistics server. Each request method builds a payload object, serializes it with the
 * shared Gson, signs the JSON text with MetricsUtils.hmacSha256 and sends it gzipped through send.
 * send records each request in the Room database, so shallMakeRequest can count it against the
 * stored limits. Results reach the screens through the consent LiveData holders, and the database
 * is shared by all instances through the companion object.
 */
package metrics.repository

import android.content.Context
import androidx.room.Room
import app.consent.livedata.ActivationLiveData
import app.consent.livedata.AuthLiveData
import app.consent.livedata.ConsentLiveData
import app.consent.livedata.DailyMetricLiveData
import app.consent.livedata.OptinLiveData
import app.consent.livedata.UserConsentLiveData
import app.metrics.MetricsUtils
import com.google.gson.Gson
import com.motorola.metrics.data.`RegistrationDataSource$getBlacklistedVersions$type$1`
import com.motorola.metrics.database.MetricsDatabase
import com.motorola.metrics.models.ActivationConfig
import com.motorola.metrics.models.ActivationPayload
import com.motorola.metrics.models.ActivationSentStatus
import com.motorola.metrics.models.AuthRequestV2
import com.motorola.metrics.models.AuthResponseV2
import com.motorola.metrics.models.BlackListedVersion
import com.motorola.metrics.models.Environment
import com.motorola.metrics.models.MetricConfig
import com.motorola.metrics.models.OptinConfig
import com.motorola.metrics.models.OptinPayload
import com.motorola.metrics.models.OptinSentStatus
import com.motorola.metrics.models.ServerResponse
import com.motorola.metrics.models.Token
import com.motorola.metrics.models.UserConsent
import metrics.prefs.ActivationPreferences
import metrics.prefs.OptinPreferences
import metrics.prefs.RemoteSettings
import metrics.prefs.SettingsPreferences
import metrics.prefs.TokenPreferences
import network.MetricsApi
import network.RetrofitBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Response
import x4.RequestInfo
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream

/**
 * The metrics state kept on the phone (config, token, consent, limits, pending opt-ins and
 * activations) and the requests to the statistics server.
 */
class MetricsRepository(
    val tokenStorage: TokenPreferences,
    val settings: SettingsPreferences,
    val requestStorage: RemoteSettings,
    val optinStatusStorage: OptinPreferences,
    val activationStatusStorage: ActivationPreferences,
    val liveData: ConsentLiveData
) {
    /**
     * One Gson instance serves both the stored JSON and the request payloads.
     */
    val gson = Gson()

    /**
     * Null when no config has been stored; malformed stored JSON makes Gson throw rather than
     * return null.
     */
    fun getConfig(): MetricConfig? =
        tokenStorage.preferences.getString("config", null)?.let { gson.fromJson(it, MetricConfig::class.java) }

    /** The server URL is a setting, written by whoever installs the app for a server. */
    fun getBaseUrl(): String = settings.preferences().getString("base_url", null)
        ?: throw IllegalStateException("No metrics server set")

    /**
     * False until set; sent as the first field of the user consent payload.
     */
    fun isLoggingEnabled(): Boolean = settings.preferences().getBoolean("logging_enabled", false)

    fun isProjectBlacklisted(): Boolean = requestStorage.prefs().getBoolean("project_blacklisted", false)

    /**
     * commit writes synchronously, so the flag is on disk before this returns.
     */
    fun setProjectBlacklisted(blacklisted: Boolean) {
        requestStorage.prefs().edit().putBoolean("project_blacklisted", blacklisted).commit()
    }

    /** A tag is blacklisted when the server listed it for the metrics version in use. */
    fun isVersionBlacklisted(tag: String): Boolean {
        // No stored list means nothing is blacklisted.
        val json = requestStorage.prefs().getString("blacklisted_versions", null) ?: return false
        // Gson needs the generic list type from that class; a plain class token would give untyped
        // maps instead of BlackListedVersion objects.
        val versions: List<BlackListedVersion>? =
            gson.fromJson(json, `RegistrationDataSource$getBlacklistedVersions$type$1`().type)
        // With no stored config this is null, and then only entries without a metrics version can
        // match.
        val metricsVersion = getConfig()?.metricsVersion
        // Example: with version 3 stored and entries {3, ["a"]} and {2, ["b"]}, tag a is
        // blacklisted and tag b is not.
        return versions.orEmpty().any { it.metricsVersion == metricsVersion && tag in it.tags }
    }

    /**
     * serverTime adds this to the phone clock to give the tokenTs sent with each payload; it is 0
     * until set.
     */
    fun getTokenTsDiff(): Long = tokenStorage.preferences.getLong("token_ts_diff", 0L)

    fun setTokenTsDiff(diff: Long) {
        tokenStorage.preferences.edit().putLong("token_ts_diff", diff).commit()
    }

    /**
     * The token is stored as Token JSON; the result is null when nothing is stored or the token
     * has no authToken.
     */
    fun getAuthToken(context: Context): String? =
        tokenStorage.preferences.getString("token", null)?.let { gson.fromJson(it, Token::class.java)?.authToken }

    fun saveOptinStatus(key: String, status: OptinSentStatus) {
        // One entry per key, so saving the same key again replaces the previous status.
        optinStatusStorage.prefs.edit().putString(key, gson.toJson(status)).commit()
    }

    fun saveActivationStatus(key: String, status: ActivationSentStatus) {
        activationStatusStorage.preferences.edit().putString(key, gson.toJson(status)).commit()
    }

    /**
     * A request type may be sent at most its limit of times within its interval in days, both
     * given by the last registration; without them it is always allowed.
     */
    suspend fun shallMakeRequest(requestType: String): Boolean {
        // A missing limit or interval reads as -1, which turns the check below off.
        val limit = requestStorage.prefs().getLong("${requestType}_request_limit", -1)
        val intervalDays = requestStorage.prefs().getLong("${requestType}_request_interval", -1)
        val db = database
        // With no opened database there is nothing to count, so the request is allowed;
        // DatabaseHolder fills in the companion's database on the first send.
        if (limit < 0 || intervalDays < 0 || db == null) return true
        // Example: an interval of 7 and a limit of 3 count this type's requests from the last 7
        // days; with 3 already recorded, the result is false.
        val since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(intervalDays)
        return db.metricsDao().countRequests(requestType, since) < limit
    }

    suspend fun authApiRequest(context: Context, request: AuthRequestV2): Response<AuthResponseV2> {
        val payload = gson.toJson(request)
        // The auth call carries no token, only the signature over the uncompressed JSON and the
        // gzipped body.
        return send(context, "auth") { api -> api.authenticate(MetricsUtils.hmacSha256(payload), payload.gzipBody()) }
    }

    suspend fun userConsentApiRequest(context: Context, config: MetricConfig): ServerResponse? {
        // Without a stored token nothing is sent or recorded, and the result is null.
        val token = getAuthToken(context) ?: return null
        // tokenTs is the phone clock plus the stored offset.
        val payload = gson.toJson(
            UserConsent(
                isLoggingEnabled(), MetricsUtils.getAndroidId(context), config.project, config.appVersion,
                config.metricsVersion, config.userType, config.platform, config.operatingSystem,
                motoDeviceId = MetricsUtils.getDeviceId(context), tokenTs = serverTime()
            )
        )
        return send(context, "user_consent") { it.userConsent(token, MetricsUtils.hmacSha256(payload), payload.gzipBody()) }
            .toServerResponse()
    }

    suspend fun optinApiRequest(context: Context, config: OptinConfig): ServerResponse? {
        val token = getAuthToken(context) ?: return null
        // Null extras go out as an empty text here, whereas the activation payload passes its
        // extras as they are.
        val payload = gson.toJson(
            OptinPayload(
                MetricsUtils.getAndroidId(context), config.project, config.optin, config.emailAddress,
                config.IOTSerialNumber, config.IOTModelID, config.deviceTs, config.timeZone, config.extras ?: "",
                config.appVersion, config.metricsVersion, config.userType, config.platform, config.operatingSystem,
                motoDeviceId = MetricsUtils.getDeviceId(context), tokenTs = serverTime()
            )
        )
        return send(context, "optin") { it.optin(token, MetricsUtils.hmacSha256(payload), payload.gzipBody()) }
            .toServerResponse()
    }

    suspend fun activationRequest(context: Context, config: ActivationConfig): ServerResponse? {
        val token = getAuthToken(context) ?: return null
        val payload = gson.toJson(
            ActivationPayload(
                config.project, config.IOTSerialNumber, config.IOTModelID, config.deviceTs, config.timeZone,
                MetricsUtils.getAndroidId(context), config.appVersion, config.metricsVersion, config.userType,
                config.platform, config.operatingSystem, motoDeviceId = MetricsUtils.getDeviceId(context),
                extras = config.extras, tokenTs = serverTime()
            )
        )
        return send(context, "activation") { it.activation(token, MetricsUtils.hmacSha256(payload), payload.gzipBody()) }
            .toServerResponse()
    }

    /**
     * Unlike the other requests, this call writes no request record and is not a suspend function;
     * an IOException from execute reaches the caller.
     */
    fun sendMetrics(authToken: String, body: String): ServerResponse? =
        RetrofitBuilder.getInstance(getBaseUrl())
            .metrics(authToken, MetricsUtils.hmacSha256(body), body.gzipBody())
            .execute()
            .toServerResponse()

    fun postUserConsentLiveData(status: String, reason: String? = null, description: String? = null) {
        // postValue hands the value to the main thread, so these may be called from any thread;
        // when several posts come before it runs, only the last is delivered.
        liveData.userConsent.postValue(UserConsentLiveData(status, reason, description))
    }

    fun postOptinLiveData(status: String, error: String? = null, info: String? = null) {
        liveData.optin.postValue(OptinLiveData(status, error, info))
    }

    fun postActivationLiveData(status: String, reason: String?, description: String?) {
        liveData.activation.postValue(ActivationLiveData(status, reason, description))
    }

    fun postDailyMetricLiveData(status: String, reason: String?, description: String?) {
        liveData.dailyMetric.postValue(DailyMetricLiveData(status, reason, description))
    }

    fun postAuthLiveData(reason: String?, description: String?, isAuthenticated: Boolean) {
        liveData.auth.postValue(AuthLiveData(reason, description, isAuthenticated))
    }

    /**
     * Shortcut for an auth result with no description.
     */
    fun postAuthResult(isAuthenticated: Boolean, reason: String? = null) {
        postAuthLiveData(reason, null, isAuthenticated)
    }

    /**
     * Example: a phone clock of 1,000,000 and a stored offset of -500 give 999,500.
     */
    private fun serverTime(): Long = System.currentTimeMillis() + getTokenTsDiff()

    /** Makes one request and records it, so the request limits count it. */
    private suspend fun <T> send(context: Context, requestType: String, call: (MetricsApi) -> Call<T>): Response<T> {
        // execute makes the request on this thread; if it throws, nothing is recorded, while any
        // response that arrives is recorded whatever its status.
        val response = call(RetrofitBuilder.getInstance(getBaseUrl())).execute()
        // Opening the database here also stores it in the companion, which is what lets
        // shallMakeRequest start counting.
        databaseHolder.getDatabase(context).metricsDao()
            .insertRequestInfo(RequestInfo(System.currentTimeMillis(), requestType))
        return response
    }

    /** A refused request carries its reason in the error body, in the same form. */
    private fun Response<ServerResponse>.toServerResponse(): ServerResponse? =
        if (isSuccessful) body()
        else errorBody()?.runCatching { gson.fromJson(string(), ServerResponse::class.java) }?.getOrNull()

    /**
     * Synchronized on the holder, so two first callers cannot build two databases, and later calls
     * return the stored one. The application context is used so that the database does not keep an
     * activity alive.
     */
    class DatabaseHolder {
        @Synchronized
        fun getDatabase(context: Context): MetricsDatabase = database
            ?: Room.databaseBuilder(context.applicationContext, MetricsDatabase::class.java, "metrics_database")
                .build().also { database = it }
    }

    companion object {
        var instance: MetricsRepository? = null

        /**
         * Shared by every repository; null until it is opened.
         */
        var database: MetricsDatabase? = null

        val databaseHolder = DatabaseHolder()

        /**
         * Exact, case-sensitive match on the enum name; returns null for an unknown name.
         */
        fun environmentFromName(name: String): Environment? = Environment.entries.find { it.name == name }
    }
}

/**
 * Closing the gzip stream inside use writes its trailer before the bytes are read; reading them
 * first would give truncated output.
 */
fun String.gzipCompress(): ByteArray {
    val bytes = ByteArrayOutputStream()
    GZIPOutputStream(bytes).use { it.write(toByteArray(Charsets.UTF_8)) }
    return bytes.toByteArray()
}

/**
 * The compressed bytes are sent as application/octet-stream rather than as JSON.
 */
private fun String.gzipBody(): RequestBody = gzipCompress().toRequestBody("application/octet-stream".toMediaType())
