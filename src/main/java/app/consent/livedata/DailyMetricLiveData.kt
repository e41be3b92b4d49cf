/*
 * Carries a daily-metric status with optional reason and description, printable through a custom
 * toString.
 */
package app.consent.livedata

data class DailyMetricLiveData(val status: String, val reason: String?, val description: String?) {
    override fun toString(): String {
        return "DailyMetricLiveData(status=$status, reason=$reason, description=$description)"
    }
}
