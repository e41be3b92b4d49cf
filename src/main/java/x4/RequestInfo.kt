package x4

/**
 * A row of the `request_info` table: one request of [requestType] made at [requestTime].
 */
data class RequestInfo(
    val requestTime: Long,
    val requestType: String,
    val id: Long = 0
)
