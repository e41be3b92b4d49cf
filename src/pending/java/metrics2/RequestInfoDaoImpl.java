package metrics2;

import P1.r_2;
import P1.t_2;

import android.os.CancellationSignal;

import x4.RequestInfo;

public final class RequestInfoDaoImpl implements RequestInfoDao {
    public final r_2 database;
    public final RequestInfoInsertAdapter insertAdapter;

    public RequestInfoDaoImpl(r_2 database) {
        this.database = database;
        insertAdapter = new RequestInfoInsertAdapter(database, 1);
    }

    @Override
    public Object insertRequestInfo(RequestInfo requestInfo, r6.c_2 continuation) {
        return F1.b_2.O(database, new InsertRequestInfoCallable(this, requestInfo), continuation);
    }

    @Override
    public Object countRequests(String requestType, long afterTime, RequestCountContinuation continuation) {
        t_2 query = t_2.i(2, "SELECT count(*) FROM request_info where requestType = ? and requestTime > ?");
        // A null type binds SQL NULL, and since NULL never equals anything, the count is then 0.
        if (requestType == null) {
            query.D(1);
        } else {
            query.r(1, requestType);
        }
        // The comparison is strict, so requests exactly at afterTime are not counted.
        query.M(afterTime, 2);
        return F1.b_2.N(database, new CancellationSignal(), new CountRequestsCallable(this, query), continuation);
    }
}
