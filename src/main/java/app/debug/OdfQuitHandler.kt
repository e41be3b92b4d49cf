/*
 * On the main looper, handles 200 by interrupting the worker and quitting it with quitSafely, then
 * nulling thread and handler so the next postMessage creates a new worker; any other code returns
 * false.
 */
package app.debug

import android.os.Handler
import android.os.Message
import android.util.Log
import com.motorola.motobuds.common.LogConfig

class OdfQuitHandler(private val owner: DeviceInfoController) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 200) {
            Log.d(LogConfig.LogTag.getTag(), "quitting odf thread: ")
            val odfThread = owner.odfThread.value
            odfThread.thread?.interrupt()
            odfThread.thread?.quitSafely()
            odfThread.thread = null
            odfThread.handler = null
            return true
        }
        return false
    }
}
