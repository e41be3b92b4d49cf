/*
 * Wraps the tutorial's MediaPlayer and audio focus. The player is assigned from outside to
 * mediaPlayer, start asks for focus and then plays it, and releaseMediaPlayer frees a player on
 * the given dispatcher while the caller suspends.
 */
package app.tutorials

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Plays the gesture tutorial's sound (GestureTutorialsViewModel creates the player): holds audio
 * focus while it plays and releases the player on the given dispatcher, in the app-wide scope.
 */
class GestureTutorialsRepository(
    val context: Context,
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher
) {
    var mediaPlayer: MediaPlayer? = null

    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Built on the first start and reused afterwards, so every focus request uses the same object.
     */
    var audioFocusRequest: AudioFocusRequest? = null

    /** Takes audio focus for media and starts the player; without focus nothing plays. */
    fun start() {
        // A transient gain asks other audio to pause for a while rather than give up focus for
        // good.
        val request = audioFocusRequest ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .build()
            .also { audioFocusRequest = it }
        if (audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // mediaPlayer is read only after focus is granted, so if no player has been assigned
            // yet, start takes focus and plays nothing.
            mediaPlayer?.start()
        }
    }

    /**
     * Releases the player passed in, not the mediaPlayer field, which keeps its reference; a null
     * player does nothing.
     */
    suspend fun releaseMediaPlayer(player: MediaPlayer?) {
        withContext(dispatcher) {
            player?.release()
        }
    }
}
