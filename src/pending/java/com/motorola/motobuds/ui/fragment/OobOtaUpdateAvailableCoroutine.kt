package com.motorola.motobuds.ui.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class OobOtaUpdateAvailableCoroutine(private val fragment: OobOtaFragment) {
    /**
     * Waits 2.5 seconds, then navigates on the main thread; cancelling the calling scope during
     * the delay skips navigation.
     */
    suspend operator fun invoke() {
        delay(2500)

        // Use withContext to switch to the Main thread for UI updates/navigation
        withContext(Dispatchers.Main) {
            fragment.moveToNext(
                fragment.updateAvailable, fragment.args.value.macAddress,
            )
        }
    }
}
