/*
 * Collects device info on a background HandlerThread and then shuts that thread down. dump posts
 * 100 and then 200 to the worker. DeviceInfoHandler logs memory, version and network for 100, and
 * forwards 200 to the main-looper handler, whose OdfQuitHandler quits the worker and clears its
 * thread and handler. The next dump then finds thread null and builds a fresh worker.
 */
package app.debug

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import com.motorola.motobuds.common.LogConfig

class DeviceInfoController(val context: Context) {

    /**
     * Lazy, so no worker exists until the first dump; the same OdfThread object is reused on every
     * later dump.
     */
    val odfThread = lazy { OdfThread() }

    /**
     * Main-looper handler that receives the forwarded 200 and tears the worker down.
     */
    val handler = lazy { Handler(Looper.getMainLooper(), OdfQuitHandler(this)) }

    fun dump() {
        Log.d(LogConfig.LogTag.getTag(), "dump: ")
        // Both messages go to the same worker queue in this order, so the info is logged before
        // the quit request is passed on.
        odfThread.value.postMessage(100)
        odfThread.value.postMessage(200)
    }

    inner class OdfThread {
        var thread: HandlerThread? = null
        var handler: Handler? = null
        private val infoCallback = DeviceInfoHandler(this@DeviceInfoController)

        // (Re)creates the worker thread and its handler as needed, then posts the message to it
        fun postMessage(what: Int) {
            val existingThread = thread
            if (existingThread == null) {
                thread = HandlerThread("ODFThreadHandler").apply { start() }
                handler = Handler(thread!!.looper, infoCallback)
            } else {
                when {
                    existingThread.state == Thread.State.NEW -> {
                        existingThread.start()
                        handler = Handler(thread!!.looper, infoCallback)
                    }

                    existingThread.state == Thread.State.WAITING -> {
                        handler = Handler(thread!!.looper, infoCallback)
                    }

                    // A terminated thread cannot be started again, so a new HandlerThread replaces
                    // it.
                    existingThread.state == Thread.State.TERMINATED -> {
                        thread = null
                        thread = HandlerThread("ODFThreadHandler").apply { start() }
                        handler = Handler(thread!!.looper, infoCallback)
                    }

                    else -> {}
                }
            }
            handler?.let { h ->
                val msg = h.obtainMessage(what)
                h.sendMessage(msg)
            }
        }
    }

}
