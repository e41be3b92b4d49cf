/*
 * send in MetricsRepository inserts one record per request, and shallMakeRequest counts the
 * records newer than the start of the interval.
 */
package metrics2

import x4.RequestInfo

/**
 * Stores request records and counts them by type after a time.
 */
interface RequestInfoDao {
    suspend fun countRequests(requestType: String, afterTime: Long): Long

    suspend fun insertRequestInfo(requestInfo: RequestInfo): Long
}
