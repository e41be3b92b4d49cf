package metrics2;

import x4.RequestInfo;

/**
 * Stores request records and counts them by type after a time.
 */
public interface RequestInfoDao {
    Object countRequests(String requestType, long afterTime, RequestCountContinuation continuation);

    Object insertRequestInfo(RequestInfo requestInfo, r6.c_2 continuation);
}
