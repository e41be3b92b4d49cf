/*
 * Carries a user-consent status with optional reason and description, printable through a custom
 * toString.
 */
package app.consent.livedata

data class UserConsentLiveData(val status: String, val reason: String?, val description: String?) {
    override fun toString(): String {
        return "UserConsentLiveData(status=$status, reason=$reason, description=$description)"
    }
}
