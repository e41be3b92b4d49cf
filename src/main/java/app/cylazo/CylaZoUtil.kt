/*
 * Helpers that build length-prefixed command frames and read the device's music stream volume.
 */
package app.cylazo

import android.content.Context
import android.media.AudioManager
import android.util.Log
import com.motorola.motobuds.common.LogConfig

object CylaZoUtil {

    /**
     * Prefixes cmd with a length byte and opCode, where the length counts opCode plus cmd: a
     * 3-byte cmd gives a 5-byte frame starting with 4. An empty cmd returns null.
     */
    public fun buildCommandFrame(cmd: ByteArray, opCode:Byte): ByteArray? {
        if (cmd.isEmpty()) {
            return null
        }
        val frame = ByteArray(2 + cmd.size)
        val length = 1 + cmd.size
        frame[0] = length.toByte()
        frame[1] = opCode
        System.arraycopy(cmd, 0, frame, 2, cmd.size)
        return frame
    }

    public fun getMediaVolume(context: Context): Int {
        val result: Int
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (audioManager != null) {
            result = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            LogConfig.logv(LogConfig.LogTag.tag(), "Current media volume: $result")
        } else {
            Log.e(LogConfig.LogTag.tag(), "AudioManager is null")
            // -1 marks a missing AudioManager, distinct from any real volume.
            result = -1
        }
        return result
    }
}
