/*
 * Holds whether authentication succeeded plus optional reason and description, with custom hashing
 * and string output.
 */
package app.consent.livedata

data class AuthLiveData(
    val reason: String?,
    val description: String?,
    val isAuthenticated: Boolean
) {
    // The hash takes isAuthenticated first, then reason and description.
    override fun hashCode(): Int {
        var result = if (isAuthenticated) 1 else 0
        // Null fields add 0, so authenticated with both null gives (1*31+0)*31+0 = 961.
        result = result * 31 + (reason?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthLiveData(isAuthenticated=$isAuthenticated, reason=$reason," +
                " description=$description)"
    }
}
