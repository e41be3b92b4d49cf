package com.motorola.motobuds.viewmodel

import android.media.MediaPlayer
import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import gesture.ConnectionResult
import kotlinx.coroutines.launch
import di.TwsBudsManagerClient
import app.tutorials.GestureTutorialsRepository as TutorialPlayer

/**
 * ViewModel for the gesture tutorials - owns state, player, and device toggles.
 */
class GestureTutorialsViewModel(private val tutorialPlayer: TutorialPlayer): ViewModel() {

    // Public LiveData for UI state
    val state = MutableLiveData<TutorialState>(TutorialState.Idle)
    /**
     * Returns the same LiveData object as state, not a copy.
     */
    val stateAlias get() = state

    // Public LiveData for progress (still separate from state)
    val toggleProgress = MutableLiveData(0)


    lateinit var mTwsBudsManager: TwsBudsManagerClient

    // Public LiveData for UI messages
    val messageResId = MutableLiveData<Int?>()

    // Public LiveData for Stop button
    val showStopButton = MutableLiveData<Boolean>(false)

    /**
     * Initialize the MediaPlayer with the tutorial audio.
     */
    init {
        // The player is created when the ViewModel is created, so audio is ready before the first
        // Play action.
        tutorialPlayer.mediaPlayer = MediaPlayer.create(tutorialPlayer.context, R.raw.tutorial)
    }

    /**
     * Cleans up the player and abandons audio focus.
     */
    override fun onCleared() {
        // The reference is taken and the field cleared first, so no later call touches a player
        // that is being released.
        val mediaPlayerToRelease = tutorialPlayer.mediaPlayer // Get reference before setting to null
        tutorialPlayer.mediaPlayer = null // Set player to null
        // The release runs in the player's own scope because viewModelScope is already cancelled
        // during onCleared.
        tutorialPlayer.scope.launch(tutorialPlayer.dispatcher) { // Use player's scope & dispatcher
            tutorialPlayer.releaseMediaPlayer(mediaPlayerToRelease) // Call the suspend release function
        }

        tutorialPlayer.audioFocusRequest?.let {
            tutorialPlayer.audioManager.abandonAudioFocusRequest(it)
        }
    }

    /**
     * Handles UI actions and updates state accordingly.
     */
    fun handleAction(action: ConnectionResult, macAddress: String?) {
        // The state is read once; each branch acts only when the current state matches its action,
        // otherwise the action is ignored.
        val currentState = state.value
        val messageLiveData = messageResId
        val player = tutorialPlayer

        when (action) {
            is ConnectionResult.Play -> {
                if (currentState is TutorialState.Playing) {
                    // The first Play starts playback; a second Play while playing pauses and ends
                    // the tutorial.
                    if (!currentState.started) {
                        state.value = TutorialState.Playing(true)
                        messageLiveData.value = R.string.tutorial_dialog_doublctap

                        player.start()
                    } else {
                        player.mediaPlayer?.pause()
                        state.value = TutorialState.Done

                        showStopButton.postValue(true) // Side effect: new LiveData update
                    }
                }
            }
            is ConnectionResult.Toggle -> {
                if (currentState is TutorialState.Toggle) {
                    // Directly update the single state source
                    val isPlaying = !currentState.playing
                    state.value = TutorialState.Toggle(isPlaying)

                    // Toggling on starts playback; toggling off pauses, sends toggle index 3 for
                    // feature 7, and moves to the Stopped step.
                    if (isPlaying) { // After state update
                        messageLiveData.value = R.string.tutorial_dialog_doublctap
                        player.start() // Player interaction
                    } else { // After state update
                        messageLiveData.value = null
                        player.mediaPlayer?.pause() // Player interaction

                        // Side effects:
                        sendToggle(3, 7, macAddress) // Call to ViewModel's method
                        toggleProgress.value = 1
                        state.value = TutorialState.Stopped(false,false) // Reset state
                    }
                }
            }
            is ConnectionResult.Stop -> {
                if (currentState is TutorialState.Stopped) {
                    val isEnabledPressed = currentState.enablePressed
                    val isDisabledPressed = currentState.disablePressed


                    // Stop walks through three steps: none pressed, then enable pressed, then
                    // disable pressed, and only then Done.
                    if (!isEnabledPressed && !isDisabledPressed) {
                        state.value = TutorialState.Stopped(true,false)
                    }else if(!isDisabledPressed){
                        state.value = TutorialState.Stopped(false, true)
                    } else {
                        state.value = TutorialState.Done
                    }


                    messageLiveData.value = R.string.tutorial_dialog_doublctap  // Consistent message
                }
            }
            is ConnectionResult.Failure -> {
                messageLiveData.value = R.string.tutorial_dialog_failed16
            }
        }
    }

    /**
     * Toggles the specified gesture control on/off.
     */
    fun sendToggle(index: Int, feature: Int, macAddress: String?) {
        Log.d(AppLog.LogTag.tag(), "toggleIndex : $index $feature")
        val budsProxy = mTwsBudsManager

        // When the service is not bound the toggle is skipped without any error.
        if (TwsBudsManagerClient.isServiceBound()) {
            try {

                val entity = budsProxy.budsEntities[macAddress]
                entity?.setToggle(index, feature)
            } catch (e: RemoteException) {
                e.printStackTrace()
                // A remote failure is rethrown as a new RemoteException, so callers must handle
                // it.
                throw RemoteException("BudsEntity is null for $macAddress")
            }
        }
    }

    /**
     * Starts demo mode and returns status (0 success, 1 failure).
     */
    fun startStopDemoMode(feature: Int, macAddress: String?): Int? {
        // The returned value is 0 on success and 1 on failure, or null.
        val settingValue = mTwsBudsManager.getSettingValue(
            0,
            feature,
            macAddress
        )

        Log.d(
            AppLog.LogTag.tag(),
            "startStopDemoMode : $settingValue, 0 for success and 1 for failure"
        )
        return settingValue
    }
}
