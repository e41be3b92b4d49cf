/*
 * Keeps a fail-state flag in SavedStateHandle under IS_IN_FAIL_STATE, defaulting to false, so it
 * survives process recreation. isInFailState and inFailStateMirror are the same LiveData, and
 * setFailState writes with value, so it must run on the main thread.
 */
package com.motorola.motobuds.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class AddNewDeviceViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    internal val inFailStateMirror: MutableLiveData<Boolean> = savedStateHandle.getLiveData("IS_IN_FAIL_STATE", false)

    internal val isInFailState: MutableLiveData<Boolean> = inFailStateMirror

    fun setFailState(failed: Boolean) {
        inFailStateMirror.value = failed
    }
}
