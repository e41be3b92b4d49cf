/*
 * LiveData hands its current value to each new observer. After a configuration change the page
 * therefore sees an open dialog again, until the dialog is reset to NONE.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the dialog the landing page shows; the page observes [events], and each dialog sets it back
 * to NONE when it closes.
 */
class LandingViewModel : ViewModel() {

    enum class LandingEvent {
        NONE,
        PERMISSION,
        DATA_COLLECTION
    }

    val events: MutableLiveData<LandingEvent> = MutableLiveData(LandingEvent.NONE)
}
