package events

/**
 * The equalizer of the earbuds at address changed to preset; token differs from the last event's
 * when the band gains changed, so an otherwise equal event is still told apart.
 */
data class EqEvent(val address: String, val preset: Int, val token: Int)
