package metrics2;

import P1.r_2;

import x4.RequestInfo;

/**
 * Inserts a request row; an id of 0 becomes NULL via nullif, so the database assigns one.
 */
public final class RequestInfoInsertAdapter extends P1.h_2 {
    @Override
    public final String c() {
        return "INSERT OR ABORT INTO `request_info` (`requestTime`,`requestType`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override
    public final void e(Y1.f_2 statement, Object obj) {
        RequestInfo requestInfo = (RequestInfo) obj;
        statement.M(requestInfo.getRequestTime(), 1);
        String requestType = requestInfo.getRequestType();
        if (requestType == null) {
            statement.D(2);
        } else {
            statement.r(2, requestType);
        }
        // Binding 0 here is what lets a new row get a fresh id.
        statement.M(requestInfo.getId(), 3);
    }

    public RequestInfoInsertAdapter(r_2 database, int i) {
        super(database, i);
    }
}
