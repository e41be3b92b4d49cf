package com.motorola.motobuds.viewmodel

import android.util.Log

/**
 * A coroutine-based worker that determines if and when to display the AI gesture dialog.
 *
 * It encapsulates the business logic for checking various conditions before emitting a request
 * to show the dialog to the UI.
 */
class CheckAndShowAiDialogCoroutine(
    private val viewModel: GestureControlsViewModel,
    private val checkEnabled: Boolean,
    private val aiEnabled: Boolean,
    private val longTapFlag: Boolean,
    private val hasSettingValue: Boolean
) {
    /**
     * Executes the logic to check preferences and potentially emit a UI event to show a dialog.
     *
     * This function accesses various gesture data from the ViewModel to evaluate which dialog,
     * if any, should be shown, and if so, emits the appropriate
     * [GestureControlsViewModel.UiEvent] to its event flow.
     */
    suspend fun checkAndShowAiDialog() {
        val gestureData = viewModel.gestureRepository
        val isAiGesture = gestureData.isAiGesture()
        // Setting value 15 counts as suspended; with no MAC address it is treated as not
        // suspended.
        val isSuspended = viewModel.macAddress?.let { mac ->
            gestureData.getGestureSetting(mac) == 15
        } ?: false

        val isAiGestureFlagEnabled = gestureData.isAiGestureFlagEnabled()

        if (checkEnabled) {
            val events = viewModel.gestureClicks
            val logTag = viewModel.TAG

            // Without AI, or with neither long tap nor an AI gesture, only the long-tap dialog can
            // show, and only when suspended.
            if (!aiEnabled || (!longTapFlag && !isAiGesture)) {
                if (isSuspended) {
                    Log.d(logTag, "checkAndShowAiDialog: Emitting ShowLongTapSettingDialog")
                    events.emit(
                        GestureControlsViewModel.UiEvent.ShowLongTapSettingDialog(
                            hasSettingValue
                        )
                    )
                }
            } else if (!isAiGestureFlagEnabled) {
                // The AI dialog shows at most once: the flag is set after the first check even
                // when suspension kept the dialog from showing.
                if (!isSuspended) {
                    Log.d(logTag, "checkAndShowAiDialog: Emitting ShowAiGestureDialog")
                    events.emit(GestureControlsViewModel.UiEvent.ShowAiGestureDialog(hasSettingValue))
                }
                gestureData.setAiGestureFlag()
            }
        }
    }
}
