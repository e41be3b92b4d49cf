/*
 * Holds stateless helpers as @JvmStatic members of the companion, so Java code calls them on the
 * class while Kotlin reaches them through the class name. They pack and unpack little-endian
 * bytes, sign data with HMAC-SHA256 and wrap single calls to Navigation, MaterialColors and
 * kotlinx.coroutines.
 */
package app.cds

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.color.MaterialColors
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Static helpers of the app (the companion of q2/S_2.kt): byte packing for the buds and OTA
 * protocols, the account key HMAC, navigation and colour lookups. The companion is itself a
 * CdsUtil, so the object can be passed where an instance is taken (AppComponent's module).
 */
open class CdsUtil {

    companion object : CdsUtil() {

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val stringBuffer = StringBuffer()
            for (index in bytes.indices) {
                // Every byte is followed by a comma, including the last one. Example: {1, 255}
                // gives "01,ff,".
                stringBuffer.append(String.format("%02x", bytes[index]))
                stringBuffer.append(",")
            }
            return stringBuffer.toString()
        }

        /**
         * Reads only the first four bytes; a shorter array throws ArrayIndexOutOfBoundsException.
         * Example: {0x01, 0x02, 0x00, 0x00} gives 0x0201, which is 513.
         */
        @JvmStatic
        fun readIntLe(bytes: ByteArray): Int {
            // Each byte is masked after the shift, so a negative byte's sign extension stays out:
            // 0xff at index 1 adds 0xff00, not 0xffffff00.
            val low = (bytes[0].toInt() and 0xff) or
                (bytes[1].toInt() shl 8 and 0xff00) or
                (bytes[2].toInt() shl 16 and 0xff0000)
            // The bytes are read little-endian into a signed Int. A top byte of 0x80 or more gives
            // a negative result.
            return (bytes[3].toInt() shl 24 and 0xffffff.inv()) or low
        }

        /**
         * Inverse of readIntLe: 513 gives {0x01, 0x02, 0x00, 0x00}, and -1 gives four 0xff bytes.
         */
        @JvmStatic
        fun intToLeBytes(value: Int): ByteArray {
            return byteArrayOf(
                (value and 0xff).toByte(),
                (value shr 8 and 0xff).toByte(),
                (value shr 16 and 0xff).toByte(),
                (value shr 24 and 0xff).toByte()
            )
        }

        @JvmStatic
        fun concatBytes(first: ByteArray, second: ByteArray, third: ByteArray, fourth: ByteArray): ByteArray {
            // Example: sizes 2, 1, 0 and 3 give a 6-byte result; the empty third array copies
            // nothing and the fourth starts at offset 3.
            val result = ByteArray(first.size + second.size + third.size + fourth.size)
            System.arraycopy(first, 0, result, 0, first.size)
            System.arraycopy(second, 0, result, first.size, second.size)
            System.arraycopy(third, 0, result, first.size + second.size, third.size)
            System.arraycopy(fourth, 0, result, first.size + second.size + third.size, fourth.size)
            return result
        }

        @JvmStatic
        fun calculateHmac(data: ByteArray): ByteArray? {
            try {
                val keySpec = SecretKeySpec("HMAC_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8), "HmacSHA256")
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(keySpec)
                return mac.doFinal(data)
            } catch (e: NoSuchAlgorithmException) {
                Log.e("AccountKeyHelper", "failed calculateHmac: ${e.message}")
            } catch (e: InvalidKeyException) {
                Log.e("AccountKeyHelper", "failed calculateHmac: ${e.message}")
            }
            // Reached only after one of the two exceptions was logged, so callers must handle
            // null.
            return null
        }

        @JvmStatic
        fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

        @JvmStatic
        fun resolveAttrForView(view: View, attributeResId: Int): Int = MaterialColors.getColor(view, attributeResId)

        @JvmStatic
        fun applyAlphaFactor(alpha: Float, backgroundColor: Int, overlayColor: Int): Int =
            MaterialColors.layer(backgroundColor, overlayColor, alpha)

        @JvmStatic
        fun <T> lazyUnsafe(initializer: () -> T): Lazy<T> = lazy(initializer)

        @JvmStatic
        fun <T> distinctFlow(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

        @JvmStatic
        fun getFlowReading(): CompletableJob = SupervisorJob()
    }
}
