/*
 * Handles the worker thread's messages for DeviceInfoController. For 100 it reads total RAM, this
 * app's version name and the active network's capabilities, then logs them together as one
 * multi-line entry. For 200 it sends 200 on to the controller's main-looper handler, so
 * OdfQuitHandler quits this thread. Any other code returns false, so the Handler's own
 * handleMessage runs.
 */
package app.debug

import android.app.ActivityManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Message
import android.util.Log
import com.motorola.motobuds.common.LogConfig
import kotlin.math.ceil

class DeviceInfoHandler(private val owner: DeviceInfoController) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        var handled = true
        when (msg.what) {
            100 -> {
                Log.d(LogConfig.LogTag.getTag(), "MSG_DUMP_DEVICE_INFO: ")
                Log.d(LogConfig.LogTag.getTag(), "logDeviceInfo: ")
                val context = owner.context

                // 1) Memory info
                val amMgr = context.getSystemService(ActivityManager::class.java)!!
                val pkgMgr = context.packageManager

                val memoryInfo = ActivityManager.MemoryInfo()
                amMgr.getMemoryInfo(memoryInfo)
                val totalRam = memoryInfo.totalMem
                // Rounds up to whole GiB: for example, 5,800,000,000 bytes / 1,073,741,824 = 5.40,
                // which gives 6.
                val totalGB = ceil(totalRam / (1024.0 * 1024 * 1024)).toInt()

                // 2) App version
                val packageInfo = pkgMgr.getPackageInfo(context.packageName, 0)
                // versionName can be null, in which case the log shows "App version: null".
                val appVersion = packageInfo.versionName

                // 3) Network capabilities (optional, in try/catch)
                var networkCapabilities: NetworkCapabilities? = null
                // Any exception here leaves networkCapabilities null, and the network line is then
                // left out of the log.
                try {
                    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
                    networkCapabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                } catch (e: Exception) { /* ignore */ }

                // Build the log output
                StringBuilder().apply {
                    append("\n")
                    append("Device memory: ${totalGB}GB")
                    append("\n")
                    append("App version: $appVersion")
                    append("\n")

                    networkCapabilities?.let {
                        append("Device network: $it")
                        append("\n")
                    }
                }.also { sb ->
                    Log.i(LogConfig.LogTag.getTag(), "DeviceInfo: $sb")
                }
            }

            200 -> {
                // This runs on the worker thread; the quit itself happens on the main looper in
                // OdfQuitHandler.
                owner.handler.value.sendEmptyMessage(200)
            }

            else -> handled = false
        }
        return handled
    }
}
