/*
 * Holds an activation status with optional reason and description; toString overrides the
 * data-class default.
 */
package app.consent.livedata

data class ActivationLiveData(val status: String, val reason: String?, val description: String?) {
    override fun toString(): String {
        return "ActivationLivedata(" +
                "status=$status, reason=$reason, description=$description)"
    }
}
