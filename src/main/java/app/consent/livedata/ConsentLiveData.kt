/*
 * Holds five MutableLiveData fields, one per request kind, each empty until posted; the
 * companion's instance is null until something assigns it.
 */
package app.consent.livedata

import androidx.lifecycle.MutableLiveData

/**
 * The last result of each kind of metrics request, for whoever observes them.
 */
class ConsentLiveData {
    val userConsent = MutableLiveData<UserConsentLiveData>()
    val optin = MutableLiveData<OptinLiveData>()
    val activation = MutableLiveData<ActivationLiveData>()
    val dailyMetric = MutableLiveData<DailyMetricLiveData>()
    val auth = MutableLiveData<AuthLiveData>()

    companion object {
        var instance: ConsentLiveData? = null
    }
}
