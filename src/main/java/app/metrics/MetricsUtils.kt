/*
 * Helpers for the metrics client: signing payloads, building the auth request, reading device
 * identifiers and getting the shared MetricsRepository. buildAuthRequest uses getDeviceId and
 * getDatabase, so the first request also creates the repository and its preference singletons. The
 * device ID read from a content provider is cached in memory only after a non-null read.
 * checkWorker and logMetricsDbs only write diagnostics to Logcat and, for checkWorker, also to
 * FileLogger.
 */
package app.metrics

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Base64
import android.util.Log
import androidx.work.WorkManager
import app.consent.livedata.ConsentLiveData
import com.motorola.metrics.models.AuthRequestV2
import com.motorola.metrics.models.MetricConfig
import metrics.prefs.ActivationPreferences
import metrics.prefs.OptinPreferences
import metrics.prefs.RemoteSettings
import metrics.prefs.SettingsPreferences
import metrics.prefs.TokenPreferences
import metrics.repository.MetricsRepository
import java.nio.charset.Charset
import java.security.Key
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object MetricsUtils {

    /**
     * Holds only a non-null result; a null read is not cached, so the provider is queried again on
     * the next call.
     */
    private var cachedDeviceId: String? = null

    // Signs the payload and prefixes the Base64 result with "00"; a fixed value is returned on failure.
    fun hmacSha256(payload: String): String {
        try {
            // The key bytes are the UTF-8 encoding of the fixed string.
            val secretKey: Key = SecretKeySpec("YOUR_HMAC_SECRET".toByteArray(Charset.forName("UTF-8")), "HmacSHA256")
            val sha256_HMAC = Mac.getInstance("HmacSHA256")
            sha256_HMAC.init(secretKey)
            // An HMAC-SHA256 result is 32 bytes, which is 44 Base64 characters with NO_WRAP (no
            // trailing newline), so the string returned is 46 characters long.
            val hash = "00" + Base64.encodeToString(
                sha256_HMAC.doFinal(payload.toByteArray(Charset.forName("UTF-8"))),
                Base64.NO_WRAP
            )
            return hash
        }
        catch (e: Exception) {
            Log.e(LogTag.tag, "Error generating HMAC-SHA256: $e")
            return "50c0152c2952082aeaf427885a2f617d67cf6de183a8816c0955ea5b875a216b"
        }
    }

    /**
     * Reading ANDROID_ID triggers the HardwareIds lint warning, which is suppressed here.
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * The deviceId field gets ANDROID_ID, while the ID read from the content provider goes into
     * the separate device-ID field.
     */
    fun buildAuthRequest(context: Context, metricConfig: MetricConfig): AuthRequestV2{
        val androidId = getAndroidId(context)
        val project = metricConfig.project
        val appVersion = metricConfig.appVersion
        val metricsVersion = metricConfig.metricsVersion
        val userType = metricConfig.userType
        val platform = metricConfig.platform
        val operatingSystem = metricConfig.operatingSystem
        val deviceID = getDeviceId(context)
        val clientTime = System.currentTimeMillis()
        // The token timestamp is the local clock moved by the stored difference; with a difference
        // of 2500 and clientTime 1000000, ts is 1002500.
        val ts = MetricsUtils.getDatabase(context).getTokenTsDiff() + clientTime
        return AuthRequestV2(
            motoDeviceId=deviceID, operatingSystem=operatingSystem, platform=platform,
            metricsVersion=metricsVersion, appVersion=appVersion,
            tokenTs = ts, project=project, deviceId=androidId,
            userType=userType
        )
    }

    fun getTimestamp(): String {
        val dateFormat: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        // The format puts a literal 'Z' after the time, so the zone is set to UTC to make that
        // suffix correct.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val clientTime: String = dateFormat.format(Date())
        return clientTime
    }

    fun getDeviceId(context: Context): String? {
        cachedDeviceId?.let {
            return cachedDeviceId
        }
        return try {
            var uriStr: String
            // The provider is picked by package state: an installed and enabled package selects
            // the first URI, while a disabled or missing package selects the second.
            try {
                val pmInfo = context.packageManager.getApplicationInfo("com.motorola.ccc.mainplm", 0)
                if (pmInfo.enabled) {
                    uriStr = "content://com.motorola.ccc.plm.misc/settings"
                } else {
                    uriStr = "content://com.motorola.ccc.devicemanagement.misc/settings"
                }
            } catch (e: PackageManager.NameNotFoundException) {
                uriStr = "content://com.motorola.ccc.devicemanagement.misc/settings"
            }

            val parsedUri = Uri.parse(uriStr)
            cachedDeviceId = queryDeviceId(context, parsedUri, arrayOf("blur.service.mmapi.cred.deviceID"))
            cachedDeviceId
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each dependency is reused from its static instance, or created and stored there on first
     * use. If MetricsRepository.instance already exists, it is returned and the preference objects
     * fetched here are not passed to it.
     */
    fun getDatabase(context: Context): MetricsRepository {
        val tokenPreference = TokenPreferences.instance ?:
        TokenPreferences(context).also {
            TokenPreferences.instance = it
        }
        val settingsPreference = SettingsPreferences.instance ?:
        SettingsPreferences(context).also {
            SettingsPreferences.instance = it
        }
        val remoteSettingsPreference = RemoteSettings.instance ?:
        RemoteSettings(context).also {
            RemoteSettings.instance = it
        }
        val optinPreference = OptinPreferences.instance ?:
        OptinPreferences(context).also {
            OptinPreferences.instance = it
        }
        val activationPreference = ActivationPreferences.instance ?:
        ActivationPreferences(context).also {
            ActivationPreferences.instance = it
        }
        val consentLiveData = ConsentLiveData.instance ?:
            ConsentLiveData().also {
                ConsentLiveData.instance = it
            }
        val metricsDatabase = MetricsRepository.instance ?:
        MetricsRepository(tokenPreference, settingsPreference, remoteSettingsPreference,
            optinPreference, activationPreference, consentLiveData).also {
            MetricsRepository.instance = it
        }
        return metricsDatabase
    }


    // Blocks until the work infos of the work named [workName] are loaded.
    fun checkWorker(context: Context, workName: String) {
        val workManager = WorkManager.getInstance(context)
        // get() waits on the future, so the calling thread is blocked until WorkManager answers.
        val workInfoList = workManager.getWorkInfosForUniqueWork(workName).get()
        if (workInfoList.isEmpty()) {
            Log.i(LogTag.tag, "$workName: work list is empty.")
            FileLogger.log(context, "$workName: work list is empty.")
        }
        for (workInfo in workInfoList) {
            Log.i(LogTag.tag, "$workName: workInfo: $workInfo")
            FileLogger.log(context, "$workName: workInfo: $workInfo")
        }
    }

    /**
     * Asks for rows matching "key = ?" and scans them, comparing column 0 with the key and
     * returning column 1 of the first match. A null cursor skips the loop and gives null, and use
     * closes the cursor even after break.
     */
    private fun queryDeviceId(context: Context, parsedUri: Uri, selectionArgs: Array<String>) : String? {
        var deviceId: String? = null
        try {
            context.contentResolver.query(
                parsedUri, null, "key = ?", selectionArgs, null
            ).use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    if ("blur.service.mmapi.cred.deviceID" == cursor.getString(0)) {
                        deviceId = cursor.getString(1)
                        break
                    }
                }
            }
            return deviceId
        } catch (e: Exception) {
            e.toString().contains("Permission Denial: opening provider " +
                    "com.motorola.ccc.devicemanagement.misc.DMSettingsProvider", false)
        }
        return null
    }

    /**
     * Counts rows in the instant and daily databases; any failure, including opening a database,
     * is logged at debug level and not thrown.
     */
    suspend fun logMetricsDbs(context: Context) {
        try {
            var logStr = "Number of items in instant DB: "
            logStr += MetricsRepository.databaseHolder.getDatabase(context).tokenDao().loadInstantMetrics().size
            logStr += ", daily DB: "
            logStr += MetricsRepository.databaseHolder.getDatabase(context).eventDao().getMetrics().size
            Log.d(LogTag.tag, logStr)
        }
        catch (e: Exception) {
            Log.d(LogTag.tag, "Can't read db, $e")
        }
    }

}
