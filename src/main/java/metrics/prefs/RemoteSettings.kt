/*
 * Keeps per-request-type intervals and limits in a private SharedPreferences file that is opened
 * on first use. setRequestInterval and setRequestLimit map a request type string to its key and
 * write synchronously with commit, storing -1 when the value is null. getRepeatInterval reads
 * another key from the same file, and prefs() hands the file to callers for direct use. The
 * blackListedVersions list lives only in memory, outside the file.
 */
package metrics.prefs

import android.content.Context
import android.content.SharedPreferences
import com.motorola.metrics.models.BlackListedVersion

/**
 * Stores the remote request configuration: request intervals and limits per service.
 */
class RemoteSettings(context: Context) {

    private val prefsLazy = lazy {
        context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE)
    }

    private val prefs: SharedPreferences
        get() = prefsLazy.value

    /**
     * Held only in this object, so nothing here writes it to the preferences file.
     */
    var blackListedVersions: List<BlackListedVersion>? = null

    fun prefs(): SharedPreferences = prefs

    /**
     * Hours between daily metric uploads, as the last registration set it; 24 until then.
     */
    fun getRepeatInterval(): Long = prefs.getLong("metric_repeat_interval", 24)

    /**
     * Only "auth", "activation", "optin" and "user_consent" match, and any other type writes
     * nothing. For example, ("optin", null) stores -1 under optin_request_interval.
     */
    fun setRequestInterval (requestType: String, interval: Long?) {
        when (requestType) {
            "auth" -> prefs.edit()
                .putLong(AUTH_INTERVAL_KEY, interval ?: -1)
                .commit()
            "activation" -> prefs.edit()
                .putLong(ACTIVATION_INTERVAL_KEY, interval ?: -1)
                .commit()
            "optin" -> prefs.edit()
                .putLong(OPTIN_INTERVAL_KEY, interval ?: -1)
                .commit()
            "user_consent" -> prefs.edit()
                .putLong(USER_CONSENT_INTERVAL_KEY, interval ?: -1)
                .commit()
        }
    }
    /**
     * Takes the same four type strings as setRequestInterval but writes the *_request_limit keys.
     * For example, ("auth", 5) stores 5 under auth_request_limit.
     */
    fun setRequestLimit (requestType: String, limit: Long?) {
        when (requestType) {
            "auth" -> prefs.edit()
                .putLong(AUTH_REQUEST_LIMIT_KEY, limit ?: -1)
                .commit()
            "activation" -> prefs.edit()
                .putLong(ACTIVATION_REQUEST_LIMIT_KEY, limit ?: -1)
                .commit()
            "optin" -> prefs.edit()
                .putLong(OPTIN_REQUEST_LIMIT_KEY, limit ?: -1)
                .commit()
            "user_consent" -> prefs.edit()
                .putLong(USER_CONSENT_REQUEST_LIMIT_KEY, limit ?: -1)
                .commit()
        }
    }

    companion object
    {
        /**
         * [SharedPreferences] name where the configuration is stored
         */
        private const val CONFIG_NAME = "registration_config_name"

        private const val USER_CONSENT_INTERVAL_KEY = "user_consent_request_interval"
        private const val OPTIN_INTERVAL_KEY = "optin_request_interval"
        private const val ACTIVATION_INTERVAL_KEY = "activation_request_interval"
        private const val AUTH_INTERVAL_KEY = "auth_request_interval"

        private const val USER_CONSENT_REQUEST_LIMIT_KEY = "user_consent_request_limit"
        private const val OPTIN_REQUEST_LIMIT_KEY = "optin_request_limit"
        private const val ACTIVATION_REQUEST_LIMIT_KEY = "activation_request_limit"
        private const val AUTH_REQUEST_LIMIT_KEY = "auth_request_limit"

        var instance: RemoteSettings? = null
    }
}
