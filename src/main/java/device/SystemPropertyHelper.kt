/*
 * Reads an Android system property by reflection on android.os.SystemProperties.get(key, default),
 * because that class cannot be called directly. Any exception during lookup or invocation is
 * logged under the caller-derived TAG and the supplied default is returned instead.
 */
package device

import android.annotation.SuppressLint
import android.util.Log

import com.motorola.motobuds.common.AppLog

class SystemPropertyHelper {
    object SystemPropertyReader {
        @SuppressLint("PrivateApi")
        @JvmStatic
        fun getSystemProperty(key: String, default: String): String {
            // Starting from the default means every failure path still returns a usable value.
            var result = default
            try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val getMethod = systemPropertiesClass.getMethod("get", String::class.java, String::class.java)
                result = getMethod.invoke(null, key, default) as String
            } catch (e: Exception) {
                Log.e(TAG, "Exception while getting system property: ${e.message}")
            }
            return result
        }
    }
    companion object {
        @JvmField
        val TAG = AppLog.LogTag.getCallerTag()
    }
}
