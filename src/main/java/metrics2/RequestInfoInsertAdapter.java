/*
 * Writes one RequestInfo row: bind fills requestTime, requestType and id in the column order of
 * createQuery, binding NULL for a null type.
 */
package metrics2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import x4.RequestInfo;

public final class RequestInfoInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL in id when it is 0, so id 0 is written as NULL and id 5 stays
        // 5; OR ABORT turns a conflicting row into an exception.
        return "INSERT OR ABORT INTO `request_info` (`requestTime`,`requestType`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        RequestInfo requestInfo = (RequestInfo) obj;
        statement.bindLong(1, requestInfo.getRequestTime());
        String requestType = requestInfo.getRequestType();
        if (requestType == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, requestType);
        }
        statement.bindLong(3, requestInfo.getId());
    }

    public RequestInfoInsertAdapter(RoomDatabase database, int i) {
        super(database);
    }
}
